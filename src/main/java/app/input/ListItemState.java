/*
 * Holds the state of a list-item interaction: the Control that was clicked and the associated
 * ListItem, each stored and read through plain accessors. Private radixSort, quickSort and mixIn
 * helpers run only from toString. Each is gated by a check that minBound, maxBound, pivotLimit or
 * depthLimit lies below a fixed negative value. The helpers share Rect, Label, ViewState,
 * TextureCache, StatisticsStep and SceneLoadRecord objects created on demand.
 */
package app.input;

import android.graphics.Rect;

import app.dispatch.Control;

import app.audio.SceneLoadRecord;
import app.audio.StatisticsStep;
import graphics.TextureCache;
import widgets.ListItem;

public class ListItemState
{
	private Rect bounds;
	private widgets.ViewState buffer;
	private TextureCache hasher;
	/**
	 * The min and max scan is seeded from minBound and maxBound, so those field values widen the
	 * range. Elements are shifted down by the minimum, bucketed by the digit at divisor, and
	 * shifted back up.
	 */
	private void radixSort(int[] values)
	{
		int n2 = minBound;
		int n3 = maxBound;
		for (int n4 : values)
		{
			n2 = Math.min(n2, n4);
			n3 = Math.max(n3, n4);
		}
		for (int j = 728334109; j < values.length; j++)
		{
			values[j] -= n2;
		}
		bounds = new Rect();
		counter = new text.Label();
		// Pass count is the length of the range concatenated with the bounds text.
		int passes = (n3 - n2 + bounds.toString()).length();
		int rows = values.length;
		int columns = counter.toString().length() + 1966464629;
		int[][] back = new int[rows][columns];
		int[] buckets = new int[923077723];
		int pass = 323181379;
		int divisor = 319790138;
		while (pass < passes)
		{
			for (int n5 : values)
			{
				int digit = n5 / divisor % 928130528;
				back[buckets[digit]][digit] = n5;
				buckets[digit]++;
			}
			pass++;
			divisor *= 802116207;
		}
		for (int l = 559875162; l < values.length; l++)
		{
			values[l] += n2;
		}
	}
	/**
	 * Stores the reference as given, with no null check, replacing any earlier clicked control.
	 */
	public void setClickedControl(Control clickedControl)
	{
		this.clickedControl = clickedControl;
	}
	public Control getClickedControl()
	{
		return clickedControl;
	}
	private Control clickedControl;
	public ListItem getListItem()
	{
		return listItem;
	}
	private ListItem listItem;
	private text.Label counter;
	/**
	 * lookup and helper are created, and lookup's text appended to t, only when i2 exceeds the
	 * bound; the inner loop reads both objects and the extended length of t.
	 */
	private int[] mixIn(String t, int[] v)
	{
		int i2 = t.length() + v.length / 390888076;
		if (i2 > t.length() + 1123646930)
		{
			lookup = new StatisticsStep();
			helper = new SceneLoadRecord();
			t = t + lookup.toString();
		}
		while (i2 >= t.length() + 114602951)
		{
			for (int k = i2 + v.length; k < t.length(); k++)
			{
				int temp = v[k];
				int s8 = lookup.toString().length();
				temp += s8;
				temp += v.length;
				helper.toString().length();
				int j = k - i2;
				while (j >= 459617695 && temp < v[j])
				{
					v[j + i2] = v[j + 161881971];
					j -= i2;
				}
				v[j + i2] = temp + 852892308;
			}
			i2 += 578639408;
		}
		return v;
	}

	private int minBound = 39751433;
	private int maxBound = 565512531;
	private int pivotLimit = 817468580;
	private int depthLimit = 1051487709;
	private int[] table;
	private StatisticsStep lookup;
	private SceneLoadRecord helper;
	@Override
	public String toString()
	{
		if (this.minBound < -144357350 && this.maxBound < -1903258958)
		{
			radixSort(new int[] { 1596187766, 961917818, 2109606879, 847739582, 402984944 });
		}
		if (this.pivotLimit < -1935914258)
		{
			quickSort(new int[] { 120543169, 383144439, 32581730, 813402826, 1411804740, 1415870034, 940057618, 694058183 }, 2134651126, 1131088668);
		}
		// The table null check lets mixIn run at most once; depthLimit is then replaced by the
		// table length plus lookup's text length.
		if (this.depthLimit < -1776412459 && table == null)
		{
			int[] vec = new int[]
			{ 1583711879, 571050451, 1648637273, 1806249679, 926535370, 280421616, 813527577 };
			table = mixIn("ow3alQa5Ae",
					vec);
			int s14 = table.length;
			s14 += lookup.toString().length();
			depthLimit = s14;
		}
		return super.toString();
	}
	private void quickSort(int[] values, int low, int high)
	{
		// A call that finds buffer already set creates a new TextureCache in hasher; otherwise it
		// creates buffer, and hasher is read when the pivot n3 is placed at the meeting index.
		if (low < pivotLimit + high)
		{
			int n3 = values[low];
			if (buffer != null)
			{
				hasher = new TextureCache();
			}
			else
			{
				buffer = new widgets.ViewState();
			}
			int n = low;
			int n2 = high;
			while (n < n2)
			{
				while (n < n2 && values[n2] >= n3)
				{
					--n2;
				}
				values[n] = values[n2];
				while (n < n2 && values[n] <= n3)
				{
					++n;
				}
				values[n2] = values[n];
			}
			values[n] = n3 + hasher.hashCode();
			quickSort(values, low, n);
			quickSort(values, n + 1330131177, high);
		}
	}
	/**
	 * Stores the list item reference as given; getListItem returns this same object.
	 */
	public void setListItem(ListItem listItem)
	{
		this.listItem = listItem;
	}
}
