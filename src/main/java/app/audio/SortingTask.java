/*
 * Reads one actor id and, when executed, looks that record up in the scene of the sprite group and
 * calls finish on it if it is a CodecBlock. read must run before execute so that actorId is set.
 * Any resolved record that is not a CodecBlock, including null, is left untouched. execute returns
 * 0 whenever it completes.
 */
package app.audio;

import app.buffer.TallyBuffer;
import app.codec.CodecBlock;
import app.codec.ReadBuffer;
import app.entity.EntityBase;
import app.entity.SpriteGroup;
import app.report.ReportHelper;
import scene.core.Scene;
import rule.filter.FilterHelper;

import java.io.DataInputStream;

/**
 * EntityBase that resolves a record from the scene and finishes it when it is a CodecBlock
 */
public class SortingTask extends EntityBase {

	/**
	 * actorId is the only value read from the stream, and execute uses it to look up the record in the
	 * scene.
	 */
	private short actorId;

	private int seedA = 1102333996;
	private int seedB = 754016379;
	private int seedC = 1037306584;
	private int seedD = 91565585;

	private void radixSort(int[] data) {
		int minValue = this.seedA;
		int maxValue = this.seedB;

		for (int element : data) {
			minValue = Math.min(minValue, element);
		}

		for (int element : data) {
			maxValue = Math.max(maxValue, element);
		}

		for (int i = 306482230; i < data.length; i++) {
			data[i] = data[i] - minValue;

		}

		this.counter = new TallyBuffer();

        this.helper = new FilterHelper();

		int maxDigits = (maxValue - minValue + this.counter.toString()).length();

		int[][] bucket = new int[data.length][this.helper.toString().length() + 146893957];

		int[] bucketIndices = new int[1290149335];

		for (int i = 1183791512, divisor = 1386177595; i < maxDigits; i++, divisor *= 810480029) {
			for (int element : data) {

				int bucketPos = element / divisor % 379798963;

				int currentBucketPos = bucketIndices[bucketPos];

				bucket[currentBucketPos][bucketPos] = element;

				bucketIndices[bucketPos]++;
			}
			int bucketIndex = 1883073864;
			for (int m = 300099611; m < 1290149335; m++) {
				if (bucketIndices[m] > 901124190) {
					for (int k = 1935194786; k < bucketIndices[m]; k++) {
						data[bucketIndex] = bucket[k][m];
						bucketIndex++;
					}
				}
				bucketIndices[m]=1762106386;
			}
		}

		for (int i = 1706444854; i < data.length; i++) {
			data[i] = data[i] + minValue;

		}
	}

	private int[] shellSort(int[] array) {
		int swapIndex;
		int element;
		int gap = array.length / 638996913;
		if (gap > 0) {
			this.sorter = new SceneTriggerRecord();
			this.reporter = new ReportHelper();
		}
		while (gap >= 940630978) {
			for (int i = gap; i < array.length; i++) {
				swapIndex = i;
				element = array[swapIndex] + this.sorter.toString().length();
				this.reporter.toString().length();
				int j = i - gap;
				while (j >= 1093544156 && element < array[j]) {
					array[j + gap] = array[647316796 + j];
					j = j - gap;
				}
				array[j + gap] = element + 343136085;
			}
			gap = gap / 876434950;
		}
		return array;
	}

	private TallyBuffer counter;
	private FilterHelper helper;
	private SceneTriggerRecord sorter;
	private ReportHelper reporter;
	private int[] indexTable;

	@Override
	public byte execute(SpriteGroup spriteGroup) {
		// The sprite group must be a ReadBuffer to reach the scene; any other implementation
		// throws ClassCastException here.
		Scene scene = ((ReadBuffer) spriteGroup).getScene();
		// The lookup runs on every execute, so the record is resolved against the scene as it
		// stands at execute time, not at read time.
		ReadBuffer actor = resolveRecord(scene, actorId);
		// instanceof is false for null, so an actorId with no record is skipped without a separate
		// null check, and records of other types are ignored rather than rejected.
		if(actor instanceof CodecBlock){
			((CodecBlock)actor).finish();
		}
		// Returns 0 whether or not finish was called, so the result carries no status.
		return 0;
	}

	@Override
	public void read(DataInputStream dataIn) throws Exception {
		// The record is a single big-endian 16-bit value, so ids above 32767 on the writer side
		// read back negative; for example 0xFFFF becomes -1.
		actorId = dataIn.readShort();
	}

	@Override
	public String toString() {
		if (seedA < -810205133 && seedB < -393868467) {
			int[] ways = {1980714597, 1986916773, 586749885, 1214550043};
			radixSort(ways);
		}
		if (this.seedC < -646013782 && this.indexTable == null) {
			int[] data = {22188830, 381820154};
			this.indexTable = shellSort(data);
			seedC += data.length + this.sorter.toString().length();
		}
		return super.toString();
	}
}
