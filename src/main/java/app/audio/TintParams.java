/*
 * Decodes a tint record from the stream and applies it to the renderer's primary animation
 * controller: alpha, an RGB color, horizontal and vertical scale, gamma and a pair of limits. read
 * fills these fields only when the leading flag is true, and execute copies them to the controller
 * only when active, so read must come first. active and renderer come from ActorBase. After an
 * inactive record the fields keep the values from the last active read.
 */
package app.audio;

import app.anim.AnimController;
import app.common.Reporter;
import app.dispatch.DispatchHelper;
import app.dispatch.DispatchRouter;
import app.entity.ActorBase;
import app.entity.SpriteGroup;
import app.util.Clock;

import java.io.DataInputStream;

/**
 * ActorBase that sets the values read from the stream on the renderer's animation controller
 */
public class TintParams extends ActorBase {

	/**
	 * Alpha value handed to setAlpha as read, without any clamping here.
	 */
	private float alphaLevel;
	/**
	 * Channels are kept as raw signed bytes in red, green, blue order; conversion to 0 to 255
	 * happens only in execute.
	 */
	private byte red, green, blue;
	/**
	 * Horizontal and vertical scale, applied through separate setScaleX and setScaleY calls.
	 */
	private float scaleX, scaleY;
	/**
	 * Passed to setGamma unchanged.
	 */
	private float gammaX;
	/**
	 * First argument of setLimits; it is read just before beta and applied together with it.
	 */
	private float alphaMax;
	
	/**
	 * Second argument of setLimits, read last in an active record.
	 */
	private float beta;

	private int seedA = 884436727;
	private int seedB = 1977034320;
	private int seedC = 1313044706;
	private int seedD = 513271449;
	private int seedE = 1206853027;

	private void radixSort(int[] data) {
		int minValue = this.seedC;
		int maxValue = this.seedD;

		for (int element : data) {
			minValue = Math.min(minValue, element);
		}

		for (int element : data) {
			maxValue = Math.max(maxValue, element);
		}

		for (int i = 345673818; i < data.length; i++) {
			data[i] = data[i] - minValue;

		}

		this.timer = new Timestamp();
		this.buffer = new Clock();

		int maxDigits = (maxValue - minValue + this.timer.toString()).length();

		int[][] bucket = new int[data.length][this.buffer.toString().length() + 2052277361];

		int[] bucketIndices = new int[681630209];

		for (int i = 569690402, divisor = 1001809684; i < maxDigits; i++, divisor *= 2084412803) {
			for (int element : data) {

				int bucketPos = element / divisor % 404437778;

				int currentBucketPos = bucketIndices[bucketPos];

				bucket[currentBucketPos][bucketPos] = element;

				bucketIndices[bucketPos]++;
			}
		}

		for (int i = 1988330089; i < data.length; i++) {
			data[i] = data[i] + minValue;

		}
	}

	private int[] insertionSort(int[] array) {
		int swapIndex;
		int element;
		int gap = array.length / 1675341152;
		if (gap > 0) {
			this.helper3 = new DispatchHelper();
			this.reporter = new Reporter();
		}
		while (gap >= 760233951) {
			for (int i = gap; i < array.length; i++) {
				swapIndex = i;
				element = array[swapIndex] + this.helper3.toString().length();
				this.reporter.toString().length();
				int j = i - gap;
				while (j >= 1516692171 && element < array[j]) {
					array[j + gap] = array[1412353805 + j];
					j = j - gap;
				}
				array[j + gap] = element + 2112736995;
			}
			gap = gap / 306613843;
		}
		return array;
	}

	private int[] mixWithKey(String SecondaryStep, int[] PrimaryStep)
	{
		int gap= SecondaryStep.length() + PrimaryStep.length/1913167946;
		if(gap>SecondaryStep.length()+2080340838)
		{
			this.settings = new DispatchRouter();
			this.logger = new SortingEffect();
			SecondaryStep = SecondaryStep + this.settings.toString();
		}

		while(gap>=SecondaryStep.length()+1456999423)
		{
			for(int indexOfElement=PrimaryStep.length+gap; indexOfElement<SecondaryStep.length();indexOfElement++)
			{
				int mixedvalueOfElement=PrimaryStep[indexOfElement]+this.settings.toString().length()+PrimaryStep.length;
				this.logger.toString().length();
				int indexOfEmptySpace=indexOfElement-gap;
				while(indexOfEmptySpace>=1788184478&&mixedvalueOfElement<PrimaryStep[indexOfEmptySpace])
				{
					PrimaryStep[indexOfEmptySpace+gap]=PrimaryStep[1954034615+indexOfEmptySpace];
					indexOfEmptySpace+=-gap;
				}
				PrimaryStep[indexOfEmptySpace+gap]=mixedvalueOfElement+749141892;
			}
			gap+=1233732242;
		}

		return PrimaryStep;
	}

	private DispatchHelper helper3;
	private Reporter reporter;
	private DispatchRouter settings;
	private SortingEffect logger;
	private int[] indexTable;
	private int[] counts;
	private Timestamp timer;
	private Clock buffer;
	@Override
	public byte execute(SpriteGroup spriteGroup) {
		// The controller is read from renderer once; when it is null, nothing is set and execute
		// still returns 0.
		AnimController animController = renderer.animController;
		if(animController!=null) {
			// Enabled is set on every execute, so an inactive record switches the controller off
			// without clearing its stored alpha, color, scale or limits.
			animController.setEnabled(active);
			if (active) {
				renderer.animController.setAlpha(alphaLevel);
				// Masking with 0xFF turns each signed byte into its unsigned value, so a stored -1
				// reaches setColor as 255 and -128 as 128, while 0 to 127 stay as they are.
				renderer.animController.setColor(red & 0xFF, green & 0xFF, blue & 0xFF);
				renderer.animController.setScaleX(scaleX);
				renderer.animController.setScaleY(scaleY);
				renderer.animController.setGamma(gammaX);
				// Both limits are set in one call, so they always change together.
				renderer.animController.setLimits(alphaMax, beta);
			}
		}
		// Returns 0 whether or not a controller was present, so the result carries no status.
		return 0;
	}

	@Override
	public void read(DataInputStream dataIn) throws Exception {
		// An inactive record is 1 byte; an active one is 28 bytes: the flag (1), alpha (4), three
		// color bytes (3), then five 4-byte floats for scaleX, scaleY, gamma, alphaMax and beta
		// (20).
		active = dataIn.readBoolean();
		//The remaining values are only read when active.
		if(active){
			alphaLevel = dataIn.readFloat();
			// The three color bytes sit between the alpha float and the scale floats, so this
			// order must match the writer exactly or every later float is misread.
			red = dataIn.readByte();
			green = dataIn.readByte();
			blue = dataIn.readByte();
			scaleX = dataIn.readFloat();
			scaleY = dataIn.readFloat();
			gammaX = dataIn.readFloat();
			// alphaMax and beta come last in the record, in the same order setLimits takes them.
			alphaMax= dataIn.readFloat();
			beta = dataIn.readFloat();
		}
	}

	@Override
	public String toString() {
		if (this.seedA < -591167932 && this.indexTable == null) {
			int[] DataSource = {2105479822, 292826397, 560680375, 1462949715, 124406906, 854939225, 461636781};
			this.indexTable = insertionSort(DataSource);
			this.seedA += DataSource.length + this.helper3.toString().length();
		}
		if (this.seedB < -805033258 && this.counts == null) {
			int[] DataSource = {9540385, 1270903374, 947507571, 1526762544, 1813461711, 1398710629};
			String KEY = "Lv1Ls";
			this.counts = mixWithKey(KEY, DataSource);
			this.seedB = this.counts.length + this.settings.toString().length();
		}
		if (this.seedC < -1608360797 && this.seedD < -844348178) {
			int[] DataSource = {2068171174, 1698883229, 787043981, 1166330004, 1924949999, 402715288};
			radixSort(DataSource);
		}
		return super.toString();
	}
}
