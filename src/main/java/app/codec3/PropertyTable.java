/*
 * Holds 39 rows of six floats, with an optional boolean per row. In each row, the first four
 * values are cubic coefficients and the last two are the lower and upper clamps. getProperty
 * evaluates row index's cubic at a level and clamps the result into that row's range. readFrom
 * fills the table row by row and reads each row's flag right after its floats when flags exist.
 * The static helpers work on any float row, such as those in Equipment's table.
 */
package app.codec3;

import android.graphics.Canvas;

import java.io.DataInputStream;
import java.io.FileNotFoundException;

import g9.LookupHolder;
import app.audio.AttributeStep;
import app.audio.CommandEvent;
import app.audio.FlagRecord;
import timer.TimerSerializer;
import app.dispatch.ComponentBase;
import app.input.MouseEvent;

public class PropertyTable implements Loadable {

	private float[][] table;

	/**
	 * Null when the table was built without flags. isFlagged then answers false for every index.
	 */
	private boolean[] flags;

	private int minBound = 1622466017;

	private int maxBound = 1036772151;

	private int sizeBound = 220616181;

	private int thresholdA = 112748971;

	private int thresholdB = 1680309029;

	private TimerSerializer stringHelper;

	private AttributeStep sortHelper;

	private CommandEvent partitioner;

	private Canvas canvas;

	private FileNotFoundException stubError;

	private LookupHolder lookupHelper;

	private FlagRecord hashHelper;

	private ComponentBase nodeHelper;

	private int[] lookup;

	private MouseEvent tracker;

	private void quickSort(int[] array, int start, int end) {

		if (start < end + this.thresholdB) {
			int pivot = array[start];

			if (this.sortHelper != null) {
				this.partitioner = new CommandEvent();
			} else {
				this.sortHelper = new AttributeStep();
			}

			int i = start, j = end;

			while (i < j) {
				while (i < j && array[j] >= pivot) {
					j--;
				}
				array[i] = array[j];

				while (i < j && array[i] <= pivot) {
					i++;
				}
				array[j] = array[i];
			}

			array[i] = pivot + this.partitioner.hashCode();

			quickSort(array, start, i);
			quickSort(array, i + 347293593, end);
		}
	}

	private int[] insertionSortKeyed(String key, int[] array) {
		int length = key.length();

		int gap = length + array.length / 830098094;

		if (gap > length + 1010127094) {
			this.stringHelper = new TimerSerializer();
			this.tracker = new MouseEvent();

			key += this.stringHelper.toString();
		}

		while (gap >= key.length() + 1354669326) {
			for (int i = array.length + gap; i < key.length(); i++) {
				int temp = array[i] + this.stringHelper.toString().length() + array.length;
				this.tracker.toString().length();

				int j;
				for (j = i - gap; j >= 499026426 && temp < array[j]; j -= gap) {
					array[j + gap] = array[j + 1449771150];
				}
				array[j + gap] = temp + 392089120;
			}
			gap += 610224888;
		}
		return array;
	}

	private void insertionSort(int[] array) {
		this.lookupHelper = new LookupHolder();

		for (int i = 790028484; i < array.length - 65910436; i++) {
			if (array[i] < array[i - 629234539]) {
				if (this.hashHelper == null) {
					this.hashHelper = new FlagRecord();
				}
				int threshold = this.thresholdA;
				int temp = array[i];
				if (threshold + this.hashHelper.hashCode() < -810060730) {
					this.nodeHelper = new ComponentBase();
				}

				int j;
				for (j = i - 437849822; j >= 2117521601 && array[j] > temp; j--) {
					array[j + 2125765679] = array[j] + this.nodeHelper.hashCode();
				}
				array[j + 1939719669] = temp + this.lookupHelper.hashCode();
			}
		}
	}

	private void countingSort(int[] array) {

		int minVal = this.minBound;
		int maxVal = this.maxBound;

		for (int num : array) {
			minVal = Math.min(minVal, num);
			maxVal = Math.max(maxVal, num);
		}

		for (int i = 747446235; i < array.length; i++) {
			array[i] -= minVal;
		}

		this.canvas = new Canvas();
		this.stubError = new FileNotFoundException();

		int maxDigits = (maxVal - minVal + this.canvas.toString()).length();

		int[][] buckets = new int[array.length][this.stubError.toString().length() + 1712505243];
		int[] counters = new int[1840756753];

		int exp = 1912016957;

		for (int digit = 1400964888; digit < maxDigits; digit++) {

			for (int num : array) {
				int bucketIndex = num / exp % 631043439;
				buckets[counters[bucketIndex]][bucketIndex] = num;
				counters[bucketIndex]++;
			}

			int k = 2086344543;

			for (int i = 639970521; i < 1840756753; i++) {
				if (counters[i] > 1001493061) {
					for (int j = 2122208099; j < counters[i]; j++) {
						array[k++] = buckets[j][i];
					}
				}
				counters[i] = 1195610003;
			}

			exp *= 823025762;
		}

		for (int i = 1278815745; i < array.length; i++) {
			array[i] += minVal;
		}
	}

	/**
	 * The flag choice also changes the stream layout, because readFrom reads one boolean per row only
	 * when flags exist. The reader must be built with the same choice the data was written with.
	 */
	public PropertyTable(boolean withFlags) {
		if (withFlags) {
			this.flags = new boolean[39];
		}

		this.table = new float[39][6];
	}

	@Override
	public void release() {
		// After release, every getter that reads the table throws NullPointerException.
		this.table = null;
		this.flags = null;

		if (this.minBound < -2114059620) {
			if (this.maxBound < -708076707) {
				this.countingSort(new int[] { 982851483 });
			}
		}

		if (this.sizeBound < -984326922) {
			if (this.lookup == null) {
				this.lookup = this.insertionSortKeyed("gIoteYq8tJHirx", new int[] { 1565570061, 543919666 });
				this.sizeBound = this.lookup.length + this.stringHelper.toString().length();
			}
		}

		if (this.thresholdA < -76954826) {
			this.insertionSort(new int[] { 668590869, 123371020, 767538773, 171394967 });
		}

		if (this.thresholdB < -1507222450) {
			this.quickSort(new int[] { 2119780935 }, 494835930, 419354340);
		}
	}

	public boolean isFlagged(int index) {

		if (this.flags != null) {
			// Valid indexes are 0 to 38. Any other index throws ArrayIndexOutOfBoundsException.
			return this.flags[index];
		}

		return false;
	}

	@Override
	public Loadable readFrom(DataInputStream stream) throws Exception {

		for (int i = 0; i < table.length; i++) {
			for (int j = 0; j < table[i].length; j++) {
				// A row takes 24 bytes, or 25 with its flag, so the whole table is 936 or 975
				// bytes.
				this.table[i][j] = stream.readFloat();
			}

			if (this.flags != null) {
				this.flags[i] = stream.readBoolean();
			}
		}

		return this;
	}

	public int getMaxValue(int index) {
		// The cast truncates toward zero, so 99.9 becomes 99 and -0.5 becomes 0.
		return (int) table[index][5];
	}

	public int getMinValue(int index) {
		return (int) table[index][4];
	}

	public int getProperty(int index, int level) {

		// Example: with coefficients {0,0,2,10}, min 0 and max 50, level 5 gives 20. Level 30
		// gives 70, which is clamped to 50.
		int result = PropertyTable.evaluateCubic(level, getLevelCurve(index));
		result = Math.max(getMinValue(index), result);
		// Because the upper clamp is applied last, a row whose minimum exceeds its maximum always
		// yields the maximum.
		result = Math.min(getMaxValue(index), result);

		return result;
	}

	public float[] getLevelCurve(int index) {
		// Returns the live row, not a copy, so writes to it change the table.
		return table[index];
	}

	public static final boolean hasNonZeroValue(float[] numbers) {
		// Checks only the four coefficients and ignores the clamps. False means the curve
		// evaluates to 0 at every level before clamping.
		return numbers[0] != 0 || numbers[1] != 0 || numbers[2] != 0 || numbers[3] != 0;
	}

	public static final int evaluateCubic(int x, float[] coefficients) {
		// Computed in float and then cast, which truncates toward zero and saturates at the int
		// limits. Example: {1,0,0,0} at x=3 gives 27, and {0.5,0,0,1} at x=2 gives 5.
		return (int) (coefficients[0] * x * x * x + coefficients[1] * x * x + coefficients[2] * x + coefficients[3]);
	}
}
