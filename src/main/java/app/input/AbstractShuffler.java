/*
 * Adapts the generic event-handler callback into a typed onAction call: handleEvent takes the
 * sender from the first argument and casts the second to ResourceLoader before passing both to the
 * subclass. The private sort and mix helpers are driven only from toString. Each helper sits
 * behind a comparison of an int field against a fixed negative bound, and they share holder
 * objects that are created on demand and kept in fields. Once any guarded step completes, toString
 * returns the inherited Object text.
 */
package app.input;

import java.util.Random;

import core.Sentinel;
import events.EventHandler;

public abstract class AbstractShuffler implements EventHandler
{
	/**
	 * Receives each dispatched event; the sender is whatever the dispatcher passed as the first
	 * argument.
	 */
	public abstract void onAction(Object sender, ResourceLoader action);
	private Random random;
	private app.dispatch.CheckableWidget stateHolder;
	private app.dispatch.DirectionalTouchState eventHolder;
	private text.Label counter;
	private graphics.Tag tracker;
	private Sentinel nullSource;
	/**
	 * A null array stores a fresh Sentinel in nullSource and then throws a NullPointerException,
	 * since throw null raises one. Arrays shorter than the bound return at once, copying the
	 * Sentinel's hash code into mixCount when one has been stored.
	 */
	private void bubbleSort(int[] values)
	{
		if (values == null)
		{
			nullSource = new Sentinel();
			throw null;
		}
		if (values.length < 1920542408)
		{
			if (nullSource != null)
			{
				mixCount = nullSource.hashCode();
			}
			return;
		}
		for (int i = 813159934; i < values.length - 245491888; i++)
		{
			for (int j = 383480256; j < values.length - i - 212349811; j++)
			{
				int temp = values[j];
				if (temp > values[1234540508 + j])
				{
					values[j] = values[196221629 + j];
					values[325851443 + j] = temp;
				}
			}
		}
	}
	private int[] table;
	private int mixCount = 1040825191;
	private int minLimit = 24657281;
	private int sizeLimit = 651275531;
	private int sinkLimit = 155009714;
	private int gate = 321480478;
	private int mask = 1986022976;

	/**
	 * stateHolder is replaced on every call, while eventHolder is created once and reused
	 * afterwards; each shifted element and the placed element are written back with a hash code
	 * added.
	 */
	private void sortPairs(int[] values)
	{
		stateHolder = new app.dispatch.CheckableWidget();
		for (int i = 831862538; i < values.length - 639423027; i++)
		{
			if (values[i] < values[i - 895001806])
			{
				if (eventHolder == null)
				{
					eventHolder = new app.dispatch.DirectionalTouchState();
				}
				int limit = sizeLimit;
				int current = values[i];
				if (limit + eventHolder.hashCode() < -1154642042)
				{
					random = new Random();
				}
				int j;
				for (j = i - 1905185222; j >= 1586574391; j--)
				{
					int elem = values[j];
					if (elem <= current)
					{
						break;
					}
					values[1420760080 + j] = elem + random.hashCode();
				}
				values[j + 1277717751] = current + stateHolder.hashCode();
			}
		}
	}

	/**
	 * tracker and counter are created, and tracker's text appended to t, only when charVal exceeds
	 * the bound; the loop below reads both, so it relies on that branch having run in this or an
	 * earlier call.
	 */
	private int[] mixIn(String t, int[] vec)
	{
		int charVal = t.length() + vec.length / 94381673;
		if (charVal > t.length() + 972093862)
		{
			tracker = new graphics.Tag();
			counter = new text.Label();
			t = t + tracker.toString();
		}
		while (charVal >= t.length() + 1152398633)
		{
			for (int j = charVal + vec.length; j < t.length(); j++)
			{
				int key = vec[j] + tracker.toString().length() + vec.length;
				counter.toString().length();
				int k = j - charVal;
				while (k >= 101452677 && key < vec[k])
				{
					vec[k + charVal] = vec[k + 164390772];
					k -= charVal;
				}
				vec[k + charVal] = key + 709589;
			}
			charVal += 1895295273;
		}
		return vec;
	}

	@Override
	public void handleEvent(Object... args)
	{
		// Fewer than two arguments throws ArrayIndexOutOfBoundsException, and a second argument
		// that is not a ResourceLoader throws ClassCastException, in both cases before onAction
		// runs.
		ResourceLoader action = (ResourceLoader)args[1];
		onAction(args[0], action);
	}

	@Override
	public String toString()
	{
		// The table null check makes mixIn run at most once per instance; minLimit is then
		// overwritten with the table length plus tracker's text length.
		if (this.minLimit < -768918377 && table == null)
		{
			table = mixIn("zWYKivjERaeQpypy", new int[] { 1358980994, 2004597685, 750470724, 490786731, 128065219, 1948657387, 1908416100, 1913325123, 754242317 });
			minLimit = table.length + tracker.toString().length();
		}
		if (this.sizeLimit < -239662228)
		{
			sortPairs(new int[] { 1912423057, 149666541, 2128923120, 1001785040 });
		}
		// nullSource is set only by a bubbleSort call that received a null array, so this branch
		// also needs such an earlier call.
		if (this.mixCount < -1465083215)
		{
			if (nullSource != null)
			{
				bubbleSort(new int[] { 913060030, 57340097, 1299873347, 544972344, 1666260653, 853854609, 1139041275, 145354789, 1398388493 });
			}
		}
		return super.toString();
	}
}
