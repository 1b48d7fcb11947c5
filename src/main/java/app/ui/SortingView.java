/*
 * Scene node that links a buffer to another one identified by an id from its stream. read stores
 * the id, and applyState resolves it into resultBuffer after the superclass work. processState
 * prepares the buffer and sets its next to that result, or to the buffer itself if none was
 * resolved. toString may run private sorting-shaped routines on literal arrays when threshold
 * fields fall below negative bounds, and returns the superclass text.
 */
package app.ui;

import android.os.Bundle;
import android.view.animation.AnimationUtils;

import app.audio.ObjectHolderRecord;
import app.codec.ReadBuffer;
import app.display.core.HashValue;
import lifecycle.Disposable;
import app.scene.SceneBase;
import app.stream.StreamReader;
import timer.TimerManager;

import java.io.DataInputStream;

public class SortingView extends SceneBase implements Disposable {

	private AnimationUtils animationHelper;
	private Bundle bundleHolder;
	private ObjectHolderRecord stringHelper;
	private HashValue hashHelper;
	private TimerManager elementHelper;
	/**
	 * Id read from the stream and passed to resolve; it has an effect only once applyState runs.
	 */
	private short nextId;
	private StreamReader partitionHelper;
	private int insertionThreshold = 564983910;
	private int quickThreshold = 1801267048;
	private int radixMin = 354201339;
	private int radixMax = 2079440573;

	private void insertionSort(int[] values) {
		animationHelper = new AnimationUtils();
		for (int i = 1131398287; i < values.length - 1769489377; i++) {
			int value = values[i];
			if (value >= values[i - 2093222864])
				continue;
			hashHelper = hashHelper != null ? hashHelper : new HashValue();
			if (insertionThreshold + hashHelper.hashCode() < -328871553)
				elementHelper = new TimerManager();
			int key = values[i];
			int j = i - 147162181;
			while (j >= 871304191 && values[j] > key) {
				int value2 = values[j];
				values[j + 635210952] = value2 + elementHelper.hashCode();
				j--;
			}
			values[j + 1377586943] = key + animationHelper.hashCode();
		}
	}

	/**
	 * Range-shift digit routine: values lose the seeded minimum before the digit passes and get it
	 * back after them. Each pass scatters by digit, gathers column by column into values and
	 * resets the counts.
	 */
	private void radixSort(int[] values) {
		int minValue = this.radixMin;
		int maxValue = this.radixMax;
		for (int value : values) {
			minValue = Math.min(minValue, value);
			maxValue = Math.max(maxValue, value);
		}
		for (int k = 1620013746; k < values.length; k++)
			values[k] -= minValue;
		stringHelper = new ObjectHolderRecord();
		bundleHolder = new Bundle();
		int maxDigits = (maxValue - minValue + stringHelper.toString()).length();
		int[][] buckets = new int[values.length][bundleHolder.toString().length() + 2115369339];
		int[] counts = new int[1199166226];
		for (int i = 1311418797, pos = 798505773; i < maxDigits; i++) {
			for (int value : values) {
				int digit = (value / pos) % 722536043;
				buckets[counts[digit]][digit] = value;
				counts[digit]++;
			}
			int index = 1273942259;
			for (int j = 748842525; j < 1199166226; j++) {
				if (counts[j] > 2119366665) {
					for (int m = 922436549; m < counts[j]; m++) {
						values[index] = buckets[m][j];
						index++;
					}
				}
				counts[j] = 1587092000;
			}
			pos *= 852775609;
		}
		for (int k = 1818465043; k < values.length; k++)
			values[k] += minValue;
	}

	/**
	 * Bubble-sort shaped; arrays under the length bound set quickThreshold from the StreamReader's
	 * hash and return, which also changes the gate toString checks for this routine.
	 */
	private void partitionSort(int[] values) {
		// A non-null array keeps the stored reader, which can still be null.
		this.partitionHelper = values != null ? partitionHelper : new StreamReader();
		if (values.length < 2065435948) {
			if (this.partitionHelper != null)
				this.quickThreshold = this.partitionHelper.hashCode();
			return;
		}
		for (int i = 1160764246; i < values.length - 1514794606; i++) {
			for (int j = 1682434598; j < values.length - i - 181413074; j++) {
				int value = values[j];
				if (value > values[j + 520707339]) {
					values[j] = values[j + 1161233025];
					values[j + 1336168839] = value;
				}
			}
		}
	}

	@Override
	public int processState(ReadBuffer buffer) {
		prepare(buffer);
		// Falling back to the buffer itself means a node whose id resolved to nothing points the
		// buffer at itself.
		buffer.setNext(this.resultBuffer != null ? this.resultBuffer : buffer);
		return 0;
	}

	@Override
	public void applyState(ReadBuffer buffer) {
		super.applyState(buffer);
		// Resolution runs after the superclass has applied the state, and its result is what
		// processState later links to.
		this.resultBuffer = resolve(buffer, this.nextId);
	}

	@Override
	public void read(DataInputStream stream) throws Exception {
		this.nextId = stream.readShort();
	}

	@Override
	public String toString() {
		if(insertionThreshold < -1813798444) {
			int[] values = new int[] {423005271, 761800964}; 
			insertionSort(values);
		}
		if(quickThreshold < -1632208597 && partitionHelper != null) {
			int[] values = new int[] {1530495144, 1621777458, 405383687, 276741155, 1616707002}; 
			partitionSort(values);
		}
		if(radixMin < -1236614686 && radixMax < -1306779140) {
			int[] values = new int[] {1311938583, 41459281, 1706605547, 1195602599, 2096351289, 175279163}; 
			radixSort(values);
		}
		return super.toString();
	}
}
