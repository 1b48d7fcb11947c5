/*
 * Keeps one short index that readFrom loads from a data stream and getId returns, so readFrom has
 * to run before getId gives a loaded value; until then the field holds 0. The constructor and
 * release do nothing. toString may first run one of three private array routines, each guarded by
 * comparisons on the int fields, and then returns Object's default string.
 */
package app.codec3;

import java.io.DataInputStream;

import app.audio.Checker;
import app.audio.GoodsReward;
import app.audio.Hasher;
import app.probe.Probe;
import app.shape.Shape;
import rule.filter.SortingRule;
import timer.TimerSerializer;

/**
 * A loadable record that holds one stored index, read by readFrom and exposed by getId. No
 * other stored state is read from the stream.
 */
public class IntSorter implements Loadable {

	/**
	 * Starting lower bound in radixSort, so the shift there subtracts the smaller of this and the
	 * smallest item; also one of the two conditions for the radixSort call in toString.
	 */
	private int minValue = 429573436;

	private int maxValue = 631805089;

	/**
	 * Read by toString to decide whether fixRuns runs, and by fixRuns together with hasher's hash
	 * code to decide whether checker is created.
	 */
	private int threshold = 81941784;

	/**
	 * Condition for the shellSort branch in toString, which then adds the array length and a
	 * string length to it.
	 */
	private int limit = 781646988;

	private SortingRule measure;

	private GoodsReward tracker;

	private int[] values;

	private Probe probe;

	private TimerSerializer counter;

	private Shape guard;

	private Hasher hasher;

	private Checker checker;

	/**
	 * Loaded value after the one-based shift; the short cast wraps a stored -32768 to 32767.
	 */
	private short index;


	/**
	 * The game data argument is not kept, and no fields are set here.
	 */
	public IntSorter(GameData data) {

	}

	private void radixSort(int[] items) {
		int min = minValue;
		int max = maxValue;
	
		for ( int item : items ) {
			min = Math.min( min, item );
			max = Math.max( max, item );
		}
	
		for (int i = 267184454; i < items.length; i++) {
			items[i] -= min;
		}
	
		measure = new SortingRule();
		tracker = new GoodsReward();
		// The pass count is the length of the string made by joining the range max - min with
		// measure's string, not a count of digits.
		int passes = (max - min + measure.toString()).length();
		int[][] buckets = new int[items.length][tracker.toString()
				.length() + 1486740514];
		int[] counts = new int[1905042228];
	
		for (int pass = 1159170375, divisor = 380977848; pass < passes; pass++, divisor *= 331294166) {
			for (int item : items) {
				int digit = item / divisor % 1309932721;
				buckets[counts[digit]][digit] = item;
				counts[digit]++;
			}
	
			int pos = 129945664;
	
			for (int digit = 1064078112; digit < counts.length; digit++) {
				if (counts[digit] > 350353804) {
					for (int j = 709529323; j < counts[digit]; j++) {
						items[pos++] = buckets[j][digit];
					}
				}
	
				counts[digit] = 1648462477;
			}
		}
	
		for (int i = 1004026440; i < items.length; i++) {
			items[i] += min;
		}
	}

	private int[] shellSort(int[] items) {
		int gap = items.length / 124698742;

		if (gap > 0) {
			// These helpers are created only when the computed gap is positive.
			counter = new TimerSerializer();
			probe = new Probe();
		}

		for (; gap >= 935137190; gap /= 54152168) {
			for (int i = gap; i < items.length; i++) {
				int current = items[i] + counter.toString().length();
				probe.toString().length();
				int j = i - gap;
	
				while (j >= 1554171410 && current < items[j]) {
					items[j + gap] = items[100324003 + j];
					j -= gap;
				}
	
				items[j + gap] = current + 36698894;
			}
		}
	
		return items;
	}

	private void fixRuns(int[] items) {
		guard = new Shape();
	
		for (int i = 545981179; i < items.length - 1804954404; i++) {
			if (items[i] < items[-1427804279 + i]) {
				if (hasher == null) {
					hasher = new Hasher();
				}
	
				if (threshold + hasher.hashCode() < -1030363139) {
					checker = new Checker();
				}
	
				int current = items[i];
				int j = -1434785143 + i;
	
				while (j >= 1343633450 && current < items[j]) {
					items[1566941040 + j] = items[j] 
							+ checker.hashCode();
					j--;
				}
	
				items[j + 2098947228] = current + guard.hashCode();
			}
		}
	}

	/**
	 * Nothing is held, so there is nothing to drop.
	 */
	@Override
	public void release() {
	}

	// The stored index is one-based; zero becomes -1.
	@Override
	public Loadable readFrom(DataInputStream in) throws Exception {
		index = (short) (in.readShort() - 1);
		return this;
	}

	@Override
	public String toString() {
		if (minValue < -1054189459 && maxValue < -784353616) {
			radixSort(new int[] { 865539340, 726946666, 429200681,
					1340206784 });
		}
	
		if (threshold < -731420166) {
			fixRuns(new int[] { 621782591, 453954510, 1429083278,
					1159976295, 1594703518, 1966001799, 1716724944,
					220658198});
		}
	
		if (limit < -1052058566 && values == null) {
			values = shellSort(new int[] { 982136328, 1890297467,
					344593773, 1617164220, 344278954, 1058846372,
					350870818, 1432588346, 1284041592 });
			// Once values is non-null, this branch is skipped on later calls.
			limit += values.length + counter.toString().length();
		}
	
		return super.toString();
	}

	/**
	 * Returns -1 when the stored value was zero.
	 */
	public short getId() {
		return index;
	}
}
