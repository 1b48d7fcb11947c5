/*
 * Defines one stat, read from the stream as a name text id, a type byte and a description text id,
 * in that order. The name and description are looked up through GameBridge and passed through
 * Flags.format on every call. value is not part of the stream and stays 0 until setValue assigns
 * it.
 */
package app.codec3;

import java.io.DataInputStream;

import app.bridge.GameBridge;
import app.audio.StatTracker;
import app.flags.Flags;
import va.StatHelper;

public final class StatDefinition implements Setting {

	private byte type;

	private short value;

	private int nameId;

	private int descriptionId;

	private StatHelper helper;

	private StatTracker tracker;

	private int initState = 1434670132;

	/**
	 * The game data argument is not stored.
	 */
	protected StatDefinition(GameData gameData) {

	}

	private void quickSort(int[] array, int start, int end) {

		if (start < end + this.initState) {
			int pivot = array[start];

			if (this.tracker != null) {
				this.helper = new StatHelper();
			} else {
				this.tracker = new StatTracker();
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

			array[i] = pivot + this.helper.hashCode();

			quickSort(array, start, i);
			quickSort(array, i + 686007319, end);
		}
	}

	@Override
	public Loadable readFrom(DataInputStream inputStream) throws Exception {

		// This read order is the stream layout, so the type byte sits between the two ints.
		nameId = inputStream.readInt();
		type = inputStream.readByte();
		descriptionId = inputStream.readInt();

		return this;
	}

	public String getDescription() {
		return Flags.format(GameBridge.getInstance().getText(descriptionId));
	}

	public String getName() {
		return Flags.format(GameBridge.getInstance().getText(nameId));
	}

	public byte getType() {
		return type;
	}

	public short getValue() {
		return value;
	}

	public void setValue(short value) {
		this.value = value;
	}

	@Override
	public String toString() {
		if (this.initState < -1663041810) {
			this.quickSort(new int[] { 1314296585, 2101484955, 381888998 }, 233148414, 1471655836);
		}

		return super.toString();
	}

	@Override
	public void release() {

	}
}
