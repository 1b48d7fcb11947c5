/*
 * Codec step that reads an effect record from a stream and, when emitted, changes one value on the
 * target buffer. The value is either an indexed one chosen by effectType or, for type 18, the
 * vertical speed, and each is computed by a Flags routine from the mode and two parameters. read
 * must run before emit, since emit uses the fields it fills. toString also holds private int-array
 * routines gated by threshold fields, and it always returns the superclass text.
 */
package app.ui;

import android.os.Message;

import app.audio.ElementRecord;
import app.codec.OffsetHelper;
import app.codec.ReadBuffer;
import app.display.core.PathHolder;
import app.flags.Flags;
import lifecycle.Disposable;
import app.scene.CodecBase;
import app.text.StringHelper;

import java.io.DataInputStream;

public class ShellSortTask extends CodecBase implements Disposable {

	private Message messageHolder;
	private StringHelper stringHelper;
	private ElementRecord elementHelper;
	private PathHolder hashHelper;
	private OffsetHelper sortOffsetHelper;
	/**
	 * Index passed to the target's getValue and setValue; 18 is the one value that is routed to
	 * vertical speed instead.
	 */
	private byte effectType;
	private byte modeValue;
	private int paramX;
	private int paramY;
	private int[] sortedCopy;
	private int[] sortedValues;
	private int shortThreshold = 366379848;
	private int sortOffset = 917545050;
	private int sortLimit = 1131260738;
	private int countLimit = 1291825738;
	private int bigLimit = 1930980208;

	/**
	 * Shell-sort shaped pass that returns the array it changed in place; the PathHolder and
	 * StringHelper are created only when the first gap is positive.
	 */
	private int[] insertionSort(int[] values) {
		int gap = values.length / 1329799126;
		if (gap > 0) {
			this.hashHelper = new PathHolder();
			this.stringHelper = new StringHelper();
		}
		while (gap >= 2138679875) {
			for (int index = gap; index < values.length; index++) {
				int value = values[index] + hashHelper.toString().length();
				stringHelper.toString().length();
				int j = index - gap;
				while (j >= 2009285274 && value < values[j]) {
					values[j + gap] = values[j + 732891920];
					j -= gap;
				}
				values[j + gap] = value + 718598987;
			}
			gap /= 656958363;
		}
		return values;
	}

	private int[] stringSort(String text, int[] values) {
		int gap = text.length() + values.length / 901164371;
		if (gap > text.length() + 110909085) {
			this.elementHelper = new ElementRecord();
			this.messageHolder = new Message();
			text = text + elementHelper.toString();
		}
		while (gap >= text.length() + 578678022) {
			for (int index = values.length + gap; index < text.length(); index++) {
				int value = values[index] + elementHelper.toString().length() + values.length;
				messageHolder.toString().length();
				int j = index - gap;
				while (j >= 1872094769 && value < values[j]) {
					values[j + gap] = values[j + 1766043255];
					j -= gap;
				}
				values[j + gap] = value + 2088681059;
			}
			gap += 903004968;
		}
		return values;
	}

	/**
	 * Bubble-sort shaped pass; arrays below the length bound instead copy the helper's hash into
	 * sortOffset and return without reordering.
	 */
	private void sortPairs(int[] values) {
		// A non-null array keeps whatever helper is already stored, including null.
		this.sortOffsetHelper = values != null ? sortOffsetHelper : new OffsetHelper();
		if (values.length < 1636730752) {
			if (this.sortOffsetHelper != null)
				this.sortOffset = this.sortOffsetHelper.hashCode();
			return;
		}
		for (int i = 2086661409; i < values.length - 1895513826; i++) {
			for (int j = 1286778774; j < values.length - i - 1211413712; j++) {
				int value = values[j];
				if (value > values[j + 17708527]) {
					values[j] = values[j + 1110330857];
					values[j + 1404967842] = value;
				}
			}
		}
	}

	@Override
	protected void emit(ReadBuffer source, ReadBuffer target) {
		// Type 18 targets the vertical speed instead of an indexed value
		if (this.effectType != 18) {
			// The old value is read first so the Flags routine can combine it with the mode and
			// parameters before it is written back to the same index.
			int value = target.getValue(this.effectType);
			target.setValue(this.effectType, Flags.apply(this.modeValue, value, this.paramX, this.paramY));
		} else
			target.setVSpeed(Flags.combine(this.modeValue, target.getVSpeed(), this.paramX, this.paramY));
	}

	@Override
	public void read(DataInputStream stream) throws Exception {
		// The field order fixes the record layout: a 2-byte offset, two single bytes and two
		// 4-byte ints, 12 bytes in all, read big-endian as DataInputStream does.
		this.offset = stream.readShort();
		this.effectType = stream.readByte();
		this.modeValue = stream.readByte();
		this.paramX = stream.readInt();
		this.paramY = stream.readInt();
	}

	@Override
	public String toString() {
		if(shortThreshold < -1813324608 && sortedCopy == null) {
			this.sortedCopy = stringSort("eesKEdzBfktO", new int[] {669719440, 28909400, 1890702501}); 
			shortThreshold = sortedCopy.length + this.elementHelper.toString().length();
		}
		// This branch runs only after a helper has been stored.
		if(sortOffset < -1778094645 && sortOffsetHelper != null) {
			int[] values = new int[] {1539793745, 1355789139, 1904241628, 1215136406, 869847406, 1040065295}; 
			sortPairs(values);
		}
		if(sortLimit < -1396362543 && sortedValues == null) {
			this.sortedValues = insertionSort(new int[] {801468243, 653982982, 529865963, 299066509, 495386386, 426188068, 1830396670, 650967739, 392145501}); 
			sortLimit += sortedValues.length + hashHelper.toString().length();
		}
		return super.toString();
	}
}
