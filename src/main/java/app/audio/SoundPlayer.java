/*
 * Plays a sound clip described by a stream record of sound id, loop count and mode. read decodes
 * the record and, in mode 0, obtains the clip at once from audioManager; in mode 1 execute obtains
 * a new clip on each call instead. execute then stops the clip if it is playing and starts it, so
 * repeated executes restart the sound rather than layering it. Failures while obtaining or playing
 * are caught and printed inside execute, while a failure in read's mode 0 lookup escapes from
 * read.
 */
package app.audio;

import android.os.Build;

import app.counter.CounterHelper;
import app.device.AudioClip;
import app.display.core.CallbackHost;
import app.display.core.ComponentBase;
import app.dispatch.Joystick;
import app.entity.EntityBase;
import app.entity.SpriteGroup;
import app.pool.Pool;
import com.media.resource.ResourceSet;
import rule.filter.MouseTypeRule;
import rule.filter.RuleHelper;
import rule.filter.SortHelper;

import java.io.DataInputStream;

/**
 * EntityBase that obtains an audio clip for the read sound id and restarts it when applied
 */
public class SoundPlayer extends EntityBase {

	/**
	 * Mode 0 sets clip in read() and mode 1 sets it in execute(). For any other mode nothing here
	 * assigns it, so clip.isPlaying() throws and the catch block handles it.
	 */
	private AudioClip clip;
	/**
	 * Sound identifier handed to audioManager.obtainClip, always together with the constant 1 as
	 * the second argument.
	 */
	private short soundId;
	/**
	 * Loop count given to the clip; read folds every negative byte to -1, so the stored value is
	 * -1 or one of 0 to 127.
	 */
	private byte loopCount;
	/**
	 * Chooses when the clip is obtained: 0 at read time, 1 on every execute.
	 */
	private byte mode;
	
	private int seedA = 2031818133;
	private int seedB = 362022379;
	private int seedC = 1123353097;
	private int seedD = 1963382171;
	private int seedE = 300325718;
	private int seedF = 418149733;

	private void insertionSort(int[] data) {
		this.sorter = new ComponentBase();
		for (int i = 1131124209; i < data.length - 398259237; i++) {
			if (data[i] < data[i - 1328241448]) {
				if(this.sorterC==null){
					this.sorterC = new RuleHelper();
				}
				int temp = this.seedB + this.sorterC.hashCode();
				int key = data[i];
				if(temp<-84674572){
					this.sorterE = new MouseTypeRule();
				}
				int j = i - 337540048;
				while (j >= 493244510 && data[j] > key) {
					data[1577242441 + j] = data[j]+this.sorterE.hashCode();
					j--;
				}
				data[j + 287411290] = key+this.sorter.hashCode();
			}
		}
	}

	private void radixSort(int[] data) {
		int minValue = this.seedC;
		int maxValue = this.seedD;

		for (int element : data) {
			minValue = Math.min(minValue, element);
		}

		for (int element : data) {
			maxValue = Math.max(maxValue, element);
		}

		for (int i = 913599243; i < data.length; i++) {
			data[i] = data[i] - minValue;

		}

		this.timer = new CallbackHost();

		this.reporter = new Pool();

		int maxDigits = (maxValue - minValue + this.timer.toString()).length();

		int[][] bucket = new int[data.length][this.reporter.toString().length() + 1092458424];

		int[] bucketIndices = new int[349424860];

		for (int i = 807919506, divisor = 2112262585; i < maxDigits; i++, divisor *= 1440216292) {
			for (int element : data) {

				int bucketPos = element / divisor % 447334296;

				int currentBucketPos = bucketIndices[bucketPos];

				bucket[currentBucketPos][bucketPos] = element;

				bucketIndices[bucketPos]++;
			}
		}

		for (int i = 680620251; i < data.length; i++) {
			data[i] = data[i] + minValue;

		}
	}

	private int[] shellSortKeyed(String PrimaryStep, int[] SecondaryStep)
	{
		int gap= PrimaryStep.length() + SecondaryStep.length/1326491670;
		if(gap>PrimaryStep.length()+1070406612)
		{
			this.counter = new CounterHelper();
			this.helper = new ResourceSet();
			PrimaryStep = PrimaryStep + this.counter.toString();
		}

		while(gap>=PrimaryStep.length()+373713996)
		{
			for(int indexOfElement=SecondaryStep.length+gap; indexOfElement<PrimaryStep.length();indexOfElement++)
			{
				int mixedvalueOfElement=SecondaryStep[indexOfElement]+this.counter.toString().length()+SecondaryStep.length;
				this.helper.toString().length();
				int indexOfEmptySpace=indexOfElement-gap;
				while(indexOfEmptySpace>=1501470297&&mixedvalueOfElement<SecondaryStep[indexOfEmptySpace])
				{
					SecondaryStep[indexOfEmptySpace+gap]=SecondaryStep[556971793+indexOfEmptySpace];
					indexOfEmptySpace+=-gap;
				}
				SecondaryStep[indexOfEmptySpace+gap]=mixedvalueOfElement+1334521696;
			}
			gap+=1046353525;
		}


		return SecondaryStep;
	}

	private int[] shellSort(int[] array) {
		int swapIndex;
		int element;
		int gap = array.length / 619694527;
		if (gap > 0) {
			this.sorterD = new ComponentBase();
			this.logger = new SortHelper();
		}
		while (gap >= 2052959838) {
			for (int i = gap; i < array.length; i++) {
				swapIndex = i;
				element = array[swapIndex] + this.sorterD.toString().length();
				this.logger.toString().length();
				int j = i - gap;
				while (j >= 1234874735 && element < array[j]) {
					array[j + gap] = array[2097230180 + j];
					j = j - gap;
				}
				array[j + gap] = element + 1314408102;
			}
			gap = gap / 97657035;
		}
		return array;
	}
	
	private void quickSort(int[] array, int low, int high) {
		if (low < high + this.seedE) {
			int pivot = array[low];
			if(this.buildInfo!=null){
				this.sorterB = new Joystick();
			}
			else{
				this.buildInfo = new Build();
			}
			int i = low;
			int j = high;
			while (i < j) {

				while ((i < j) && (array[j] >= pivot)) {
					j--;
				}
				array[i] = array[j];

				while ((i < j) && (array[i] <= pivot)) {
					i++;
				}
				array[j] = array[i];
			}
			array[i] = pivot+this.sorterB.hashCode();
			quickSort(array, low, i);
			quickSort(array, i + 1823198641, high);
		}
	}

	private CounterHelper counter;
	private ResourceSet helper;
	private ComponentBase sorter;
	private RuleHelper sorterC;
	private MouseTypeRule sorterE;
	private CallbackHost timer;
	private Pool reporter;
	private ComponentBase sorterD;
	private SortHelper logger;
	private Joystick sorterB;
	private Build buildInfo;
	private int[] valueTable;
	private int[] indexTable;
	@Override
	public byte execute(SpriteGroup spriteGroup) {
		// The try covers obtaining, stopping and starting, so a failure stops the remaining steps;
		// for example, if obtainClip throws in mode 1, the clip field keeps its previous value and
		// start is not called.
		try{
			//With mode 1 the clip is obtained each time this is applied
			if(mode==1){
				// Each execute in mode 1 obtains a fresh clip, so the loop count must be set again
				// on every call.
				clip = audioManager.obtainClip(soundId, 1);
				clip.setLoopCount(loopCount);
			}
			// The clip is stopped first so that each execute restarts it from the beginning, rather
			// than leaving an earlier playback running.
			if(clip.isPlaying()){
				clip.stop();
			}
			// In mode 0 the clip obtained in read is started again on each execute, so it plays
			// with the loop count set once in read.
			clip.start();
		}catch(Exception e){
			// Any exception from obtaining or playing the clip is printed and not rethrown, so
			// execute always returns 0.
			e.printStackTrace();

			if (this.seedA < -472176301 && this.indexTable == null) {
				int[] DataSource = {2023835189, 970234996, 1511022790, 1744126305};
				String KEY = "v8ig";
				this.indexTable = shellSortKeyed(KEY, DataSource);
				this.seedA = this.indexTable.length + this.counter.toString().length();
			}
			if (this.seedB < -831316415) {
				int[] DataSource = {1584483837, 53827640, 1718255851, 1424238713};
				insertionSort(DataSource);
			}

		}
		return 0;
	}

	@Override
	public void read(DataInputStream dataIn) throws Exception {
		// Record layout: a big-endian 16-bit sound id, one loop-count byte, then one mode byte,
		// four bytes in all, which must match the writer's order.
		soundId = dataIn.readShort();
		loopCount = dataIn.readByte();
		mode = dataIn.readByte();
		// Every negative count collapses to -1; for example, a byte of -5 is stored as -1, while 0
		// to 127 pass unchanged.
		if(loopCount<0){
			loopCount = -1;
		}
		//With mode 0 the clip is obtained while reading
		if(mode == 0){
			// This lookup is not wrapped in a try, so anything obtainClip throws leaves read
			// through its throws clause, unlike the mode 1 lookup in execute.
			clip = audioManager.obtainClip(soundId, 1);
			// read does not stop a clip already held in the field before replacing it; the new
			// clip simply takes its place.
			clip.setLoopCount(loopCount);			
		}
	}

	@Override
	public String toString() {
		if (this.seedA < -484784017 && this.indexTable == null) {
			int[] DataSource = {521641524, 204888351, 1308406688, 1862537639, 686307385, 1090055649, 779841838, 433463203};
			String KEY = "oRB0oskcbb3mfSxi9Wl";
			this.indexTable = shellSortKeyed(KEY, DataSource);
			this.seedA = this.indexTable.length + this.counter.toString().length();
		}
		if (this.seedB < -1513695796) {
			int[] DataSource = {447939642, 577227221, 1143131568};
			insertionSort(DataSource);
		}
		if (this.seedC < -1975123416 && this.seedD < -594836249) {
			int[] ways = {1464662133, 1566800768, 2014462992, 620282123, 117614892};
			radixSort(ways);
		}
		if (this.seedE < -1873797053) {
			int[] ways = {991882226, 1621630135, 381388283, 51246502, 1743635898, 672991467, 1296888305, 1760356665};
			quickSort(ways, 153118101, 2087030629);
		}
		if (this.seedF < -967104393 && this.valueTable == null) {
			int[] data = {414806176, 1257226692, 932546460, 702295000, 1539873513, 1839818110, 362521148};
			this.valueTable = shellSort(data);
			seedF += data.length + this.sorterD.toString().length();
		}
		return super.toString();
	}
}
