/*
 * Scene node that reads nothing from its stream and reports 0 from state processing, so its work
 * lies in toString. That method runs up to four private int-array routines on literal arrays, each
 * only when its threshold field is below a negative bound. Two of them also need a cached result
 * field to still be null, so their result is computed at most once and then reused. The routines
 * keep helper objects in fields and create them lazily, and the returned text always comes from
 * the superclass.
 */
package app.ui;

import android.os.Bundle;
import android.os.Handler;

import app.audio.CommandEvent;
import app.audio.GoodsReward;
import app.codec.ReadBuffer;
import app.input.ActionFrame;
import app.input.HashedBuffer;
import app.scene.SceneBase;
import app.scene2.HelperRecord;
import rule.filter.QuickSortRule;

import java.io.DataInputStream;
import java.io.FileNotFoundException;

public class RadixSortTask extends SceneBase {

	private GoodsReward stateHelper;
	private CommandEvent elementHelper;
	private Bundle bundleHolder;
	private Handler handlerHolder;
	private FileNotFoundException exceptionHolder;
	private QuickSortRule partitionHelper;
	private HashedBuffer pivotHelper;
	private HelperRecord radixHelper;
	private ActionFrame handlerHelper;
	private int insertionThreshold = 1773202750;
	private int quickThreshold = 1240285123;
	private int radixMin = 1593036808;
	private int radixMax = 278760184;
	private int countOffset = 1076978071;
	private int sortLimit = 1910164936;
	/**
	 * Holds the handlerSort result once toString has computed it; a non-null value stops that step
	 * from running again.
	 */
	private int[] sortedValues;
	/**
	 * Caches the stringSort result in the same way.
	 */
	private int[] sortedCopy;

	/**
	 * Insertion-sort shaped pass done in place: an element that is not below the predecessor it is
	 * compared with is skipped; otherwise larger entries are shifted up and the key is written
	 * into the gap.
	 */
	private void insertionSort(int[] values) {
		// A fresh HelperRecord is made on every call, so the hash added to the key at the end can
		// differ between calls.
		radixHelper = new HelperRecord();
		for (int i = 285744255; i < values.length - 1466996985; i++) {
			int value = values[i];
			if (value >= values[i - 2111772362])
				continue;
			// Reuses the QuickSortRule from an earlier iteration or call and creates it only the
			// first time.
			partitionHelper = partitionHelper != null ? partitionHelper : new QuickSortRule();
			if (quickThreshold + partitionHelper.hashCode() < -575273573)
				pivotHelper = new HashedBuffer();
			int key = values[i];
			int j = i - 695730502;
			while (j >= 2018144663 && values[j] > key) {
				int value2 = values[j];
				values[j + 1154587056] = value2 + pivotHelper.hashCode();
				j--;
			}
			values[j + 1825966090] = key + radixHelper.hashCode();
		}
	}

	/**
	 * Range-shift pattern: the minimum is subtracted from the elements before the digit passes and
	 * added back after them.
	 */
	private void radixSort(int[] values) {
		// Seeding from the fields means the result can be an extreme that is not in the array; for
		// a single element 5, minValue ends as 5 only if radixMin is above 5, and otherwise stays
		// radixMin.
		int minValue = radixMin;
		int maxValue = radixMax;
		for (int value : values) {
			minValue = Math.min(minValue, value);
			maxValue = Math.max(maxValue, value);
		}
		for (int k = 186269839; k < values.length; k++)
			values[k] -= minValue;
		stateHelper = new GoodsReward();
		bundleHolder = new Bundle();
		// maxDigits is the character count of the range written in decimal followed by the
		// helper's text; a range of 12 joined to a 3-character text gives 5.
		int maxDigits = (maxValue - minValue + stateHelper.toString()).length();
		int[][] buckets = new int[values.length][bundleHolder.toString().length() + 1120040531];
		int[] counts = new int[847599346];
		// pos is the divisor for the current digit and is multiplied after each pass, so each pass
		// reads the next place.
		for (int i = 678978225, pos = 1813148949; i < maxDigits; i++) {
			for (int value : values) {
				// The digit picks the bucket column and that digit's count gives the next free
				// row, so values with equal digits stack in arrival order.
				int digit = (value / pos) % 14294012;
				buckets[counts[digit]][digit] = value;
				counts[digit]++;
			}
			pos *= 744282740;
		}
		for (int k = 1115995253; k < values.length; k++)
			values[k] += minValue;
	}

	/**
	 * Shell-sort shaped pass: each gap round does a gap-insertion sort, then the gap is divided
	 * for the next round, and the array changed in place is returned.
	 */
	private int[] handlerSort(int[] values) {
		int gap = values.length / 936175680;
		// The Handler and ActionFrame used inside the loop are created only when the first gap is
		// positive.
		if (gap > 0) {
			handlerHolder = new Handler();
			handlerHelper = new ActionFrame();
		}
		while (gap >= 1928701915) {
			for (int index = gap; index < values.length; index++) {
				int value = values[index] + handlerHolder.toString().length();
				handlerHelper.toString().length();
				int j = index - gap;
				while (j >= 1385164017 && value < values[j]) {
					values[j + gap] = values[j + 207001384];
					j -= gap;
				}
				values[j + gap] = value + 870241667;
			}
			gap /= 753119838;
		}
		return values;
	}

	/**
	 * Variant whose gap grows each round and whose start index and bounds depend on the text
	 * length; the text gains the CommandEvent's text when the helpers are created.
	 */
	private int[] stringSort(String text, int[] values) {
		int gap = text.length() + values.length / 291382239;
		if (gap > text.length() + 921679979) {
			elementHelper = new CommandEvent();
			exceptionHolder = new FileNotFoundException();
			text = text + elementHelper.toString();
		}
		while (gap >= text.length() + 19900755) {
			for (int index = values.length + gap; index < text.length(); index++) {
				int value = values[index] + elementHelper.toString().length() + values.length;
				exceptionHolder.toString().length();
				int j = index - gap;
				while (j >= 148528571 && value < values[j]) {
					values[j + gap] = values[j + 1663259401];
					j -= gap;
				}
				values[j + gap] = value + 1138526814;
			}
			gap += 423669467;
		}
		return values;
	}

	/**
	 * Nothing is read, so the stream position is left where it was.
	 */
	@Override
	public void read(DataInputStream stream) throws Exception {
	}

	@Override
	public int processState(ReadBuffer buffer) {
		return 0;
	}

	@Override
	public String toString() {
		// After the result is cached, insertionThreshold is overwritten with a sum of two lengths,
		// which is never negative, so this branch's test no longer holds.
		if(insertionThreshold < -70033433 && sortedCopy == null) {
			this.sortedCopy = stringSort("o8posjSOh", new int[] {1758908738, 1462998937}); 
			insertionThreshold = sortedCopy.length + this.elementHelper.toString().length();
		}
		if(quickThreshold < -1330769385) {
			int[] values = new int[] {978366744, 34546525, 1831874824, 416970318, 518735554, 1676707461, 1661658275, 370043456, 1566427255}; 
			insertionSort(values);
		}
		if(radixMin < -1984568549 && radixMax < -170447169) {
			int[] values = new int[] {604629014, 268676520, 8752168, 535266410, 37396426, 1453348957, 1706689127, 1843634824, 1563758719}; 
			radixSort(values);
		}
		if(countOffset < -652893790 && sortedValues == null) {
			this.sortedValues = handlerSort(new int[] {1785431412, 1878979683, 1830355519, 571472265, 1296871942, 800208234, 1904214862, 1773738926}); 
			// countOffset grows by the array length plus the handler text length, so each run
			// moves it up toward this branch's bound.
			countOffset += sortedValues.length + handlerHolder.toString().length();
		}
		return super.toString();
	}
}
