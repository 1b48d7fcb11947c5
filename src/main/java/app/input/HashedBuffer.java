/*
 * A ControlEvent subtype whose own members are private helpers reached only from toString. A mixIn
 * pass fills cache once, and a bubbleSort is guarded by thresholdB and a previously stored Node.
 * The helpers share keyer, hasher and sorter objects that they create on demand. Afterwards
 * toString returns the inherited text.
 */
package app.input;

import app.audio.GaugeUpdatePacket;
import model.Node;
import rule.filter.QuickSortRule;

public class HashedBuffer extends ControlEvent
{
	private int[] cache;
	private Node sorter;
	private QuickSortRule hasher;
	private GaugeUpdatePacket keyer;
	/**
	 * A null array stores a new Node in sorter and throws a NullPointerException; arrays shorter
	 * than the bound return at once, copying sorter's hash code into thresholdB when sorter is
	 * set.
	 */
	private void bubbleSort(int[] v)
	{
		if (v == null)
		{
			sorter = new Node();
			throw null;
		}
		if (v.length < 1685291592)
		{
			if (sorter != null)
			{
				thresholdB = sorter.hashCode();
			}
			return;
		}
		for (int i = 1723282873; i < v.length - 1195942880; i++)
		{
			for (int j = 1190306730; j < v.length - i - 2063869924; j++)
			{
				int temp = v[j];
				if (temp > v[1218276549 + j])
				{
					v[j] = v[2111328684 + j];
					v[2115501501 + j] = temp;
				}
			}
		}
	}
	private int thresholdA = 332879550;
	private int thresholdB = 709860476;
	private int mixSeed = 1345010143;
	private int sinkSeed = 321330509;
	private int pivotSeed = 1054541049;
	private int sizeSeed = 2075281845;
	private int[] mixIn(String t, int[] v)
	{
		// keyer and hasher are created only when i2 exceeds the bound, and the loop reads both, so
		// it depends on that branch having run.
		int i2 = t.length() + v.length / 1995999522;
		if (i2 > t.length() + 1908441033)
		{
			keyer = new GaugeUpdatePacket();
			hasher = new QuickSortRule();
			t = t + keyer.toString();
		}
		while (i2 >= t.length() + 1491843274)
		{
			for (int k = v.length + i2; k < t.length(); k++)
			{
				int temp = v[k] + keyer.toString().length() + v.length;
				hasher.toString().length();
				int j;
				for (j = k - i2; j >= 849624872 && temp < v[j]; j -= i2)
				{
					v[j + i2] = v[1605535031 + j];
				}
				v[j + i2] = temp + 227135826;
			}
			i2 += 1033607251;
		}
		return v;
	}
	@Override
	public String toString()
	{
		if (thresholdA < -1261345862 && cache == null)
		{
			int[] data = new int[]
			{
					1544971827,
					1822679443,
					1064288557
			};
			cache = mixIn("i3pr", data);
			int length = cache.length;
			// cache is set just above, so the null guard keeps mixIn from running again;
			// thresholdA is then replaced by the cache length plus keyer's text length.
			thresholdA = length + keyer.toString().length();
		}
		// sorter is set only by a bubbleSort call that received a null array.
		if (thresholdB < -1643495017 && sorter != null)
		{
			bubbleSort(new int[]
			{
					1311560479, 570892857, 1937739446
			});
		}
		return super.toString();
	}
}
