/*
 * Codec step with a 2-byte stream record whose emit hands the target buffer to the target's own
 * handler. toString may run a private insertion-sort shaped routine on a literal array when
 * insertionThreshold is below its bound, then returns the superclass text.
 */
package app.ui;

import app.codec.ReadBuffer;
import app.dispatch.IntArraySorter;
import app.element.ElementHelper;
import lifecycle.Disposable;
import app.scene.CodecBase;

import java.io.DataInputStream;
import java.io.FileNotFoundException;

public class ShortSortTask extends CodecBase implements Disposable {

	private ElementHelper elementHelper;
	private FileNotFoundException exceptionHolder;
	private IntArraySorter sortHelper;
	private int insertionThreshold = 645406117;
	private int sortOffset = 1818362082;
	private int sortOffsetTwo = 939993698;
	private int sortLimit = 56946486;

	/**
	 * A new IntArraySorter is made on each call; the ElementHelper is created only when the
	 * threshold plus the exception's hash falls below the bound.
	 */
	private void insertionSort(int[] values) {
		this.sortHelper = new IntArraySorter();
		for (int i = 1795038983; i < values.length - 1603096912; i++) {
			int value = values[i];
			if (value >= values[i - 781951978])
				continue;
			this.exceptionHolder = exceptionHolder != null ? exceptionHolder : new FileNotFoundException();
			if (insertionThreshold + this.exceptionHolder.hashCode() < -1408505193)
				elementHelper = new ElementHelper();
			int key = values[i];
			int j = i - 1866654254;
			while (j >= 1368781600 && values[j] > key) {
				int value2 = values[j];
				values[j + 1025248084] = value2 + elementHelper.hashCode();
				j--;
			}
			values[j + 1048060813] = key + sortHelper.hashCode();
		}
	}

	@Override
	protected void emit(ReadBuffer source, ReadBuffer target) {
		// The target is both where the handler is found and the argument dispatched to it.
		target.getHandler().dispatch(target);
	}

	@Override
	public void read(DataInputStream stream) throws Exception {
		// Only the inherited offset is stored, as a 2-byte value.
		this.offset = stream.readShort();
	}

	@Override
	public String toString() {
		if(insertionThreshold < -1807123690) {
			int[] values = new int[] {218799052, 538200825, 1768653894, 2130435153, 561112468, 234033671, 1684951697, 44274612, 381543723}; 
			insertionSort(values);
		}
		return super.toString();
	}
}
