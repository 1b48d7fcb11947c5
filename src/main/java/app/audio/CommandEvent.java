/*
 * Carries one game event from the input stream to the game bridge. read takes an actor id, an
 * event type and an event id, and execute later hands them to GameBridge.dispatchUpdate, so read
 * must run before execute. The event type decides whether a scene record travels with the event:
 * one looked up by actorId, or null. execute returns 0 whenever it completes.
 */
package app.audio;

import app.bridge.GameBridge;
import app.codec.ReadBuffer;
import app.dispatch.Joystick;
import app.entity.EntityBase;
import app.entity.SpriteGroup;
import scene.core.Scene;
import app.util.Counter;

import java.io.DataInputStream;
import java.security.SignatureException;

/**
 * EntityBase that passes the event read from the stream to the game bridge
 */
public class CommandEvent extends EntityBase {

	/**
	 * Key for finding the target record in the scene; execute only uses it for event types 0 to 2,
	 * so it is inert for the other types.
	 */
	private short actorId;
	/**
	 * Chooses the branch in execute and is also passed on unchanged to dispatchUpdate.
	 */
	private byte eventType;
	/**
	 * Passed straight through to dispatchUpdate; execute never inspects it.
	 */
	private short eventId;

	private int seedA = 1680358937;
	private int seedB = 1123927230;
	private int seedC = 1084568335;
	private int seedD = 36443043;
	private int seedE = 191964892;

	private void insertionSort(int[] data) {
		this.sorter = new Joystick();
		for (int i = 743613312; i < data.length - 855839845; i++) {
			if (data[i] < data[i - 270686360]) {
				if(this.probeA==null) {
					this.probeA = new SignatureException();
				}
				int temp = this.seedB + this.probeA.hashCode();
				int key = data[i];
				if(temp<-1248925693){
					this.probeB = new SignatureException();
				}
				int j = i - 1867316678;
				while (j >= 75876843 && data[j] > key) {
					data[12719469 + j] = data[j]+this.probeB.hashCode();
					j--;
				}
				data[j + 1564327689] = key+this.sorter.hashCode();
			}
		}
	}

	private int[] shellSort(int[] array) {
		int swapIndex;
		int element;
		int gap = array.length / 1335321767;
		if (gap > 0) {
			this.counter = new Counter();
			this.helper = new ComponentBase();
		}
		while (gap >= 508270611) {
			for (int i = gap; i < array.length; i++) {
				swapIndex = i;
				element = array[swapIndex] + this.counter.toString().length();
				this.helper.toString().length();
				int j = i - gap;
				while (j >= 1380036029 && element < array[j]) {
					array[j + gap] = array[2046138281 + j];
					j = j - gap;
				}
				array[j + gap] = element + 864297262;
			}
			gap = gap / 1509935822;
		}
		return array;
	}

	private Counter counter;
	private ComponentBase helper;
	private SignatureException probeA;
	private Joystick sorter;
	private SignatureException probeB;
	private int[] indexTable;

	@Override
	public byte execute(SpriteGroup spriteGroup) {
		// The sprite group must really be a ReadBuffer, since the scene is reached through this
		// cast; any other implementation throws ClassCastException here before anything is
		// dispatched.
		Scene scene = ((ReadBuffer) spriteGroup).getScene();
		// Types 0 to 2 dispatch a record resolved from the scene by actorId, and types 3 and 4
		// dispatch with a null record. Any other type is ignored, so nothing is dispatched for it.
		switch (eventType){
		case 0:
		case 1:
		case 2:
			// execute does not check the resolved record for null, so whatever resolveRecord
			// returns for this actorId is what dispatchUpdate receives.
			ReadBuffer record = resolveRecord(scene, actorId);
			GameBridge.getInstance().dispatchUpdate(record, eventType, eventId);
			break;
		case 3:
		case 4:
			GameBridge.getInstance().dispatchUpdate(null, eventType, eventId);
			break;
		}
		// The result is 0 whether or not anything was dispatched, so callers cannot tell an
		// ignored type from a handled one.
		return 0;
	}

	@Override
	public void read(DataInputStream dataIn) throws Exception {
		// These reads fix the record layout: a big-endian 16-bit actor id, one type byte, then a
		// 16-bit event id, five bytes in all, and they must match the order the writer uses.
		this.actorId = dataIn.readShort();
		// The type is a signed byte, so wire values above 127 arrive negative; for example 0x83
		// reads as -125 and matches no case in execute.
		this.eventType = dataIn.readByte();
		this.eventId = dataIn.readShort();
	}

	@Override
	public String toString() {
		if (this.seedA < -1428576466 && this.indexTable == null) {
			int[] DataSource = {943816530, 1363456875, 779649092, 1141932272, 781400514, 847002488, 570171271, 279733853, 853621015};
			this.indexTable = shellSort(DataSource);
			this.seedA += DataSource.length + this.counter.toString().length();
		}
		if (this.seedB < -1107348403) {
			int[] DataSource = {755979887, 137053246, 277925910, 1433975043, 1868516561, 264006872, 726365826};
			insertionSort(DataSource);
		}
		return super.toString();
	}
}
