/*
 * Applies an on/off flag and two scale values from the stream to the renderer's secondary
 * animation controller. read fills active and, only when it is true, scaleX and scaleY; execute
 * then pushes them to the controller, so read must come first. active and renderer are not
 * declared here and come from ActorBase. A record that reads inactive switches the controller off
 * but leaves the scale fields holding the last active values.
 */
package app.audio;

import android.provider.Settings;

import app.anim.AnimController;
import app.common.ShapeSource;
import app.entity.ActorBase;
import app.entity.SpriteGroup;
import app.sorting.SorterHelper;

import java.io.DataInputStream;

/**
 * ActorBase that sets the values read from the stream on the renderer's secondary animation controller
 */
public class SettingsSorter extends ActorBase {

	/**
	 * Horizontal and vertical scale for the secondary controller; read only overwrites them when
	 * active, so after an inactive record they keep the values from the last active one.
	 */
	private float scaleX, scaleY;
	
	private int seedA = 1307263976;
	private int seedB = 1413925567;
	private int seedC = 191745916;
	private int seedD = 1767009599;
	private int seedE = 2039398549;
	private int seedF = 1883008981;

	private void quickSort(int[] array, int low, int high) {
		if (low < high + this.seedC) {
			int pivot = array[low];
			if(this.helper4!=null){
				this.reporter = new SorterHelper();
			}
			else{
				this.helper4 = new GroupEntry();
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
			array[i] = pivot+this.reporter.hashCode();
			quickSort(array, low, i);
			quickSort(array, i + 354428583, high);
		}
	}

	private int[] mixWithKey(String SecondaryStep, int[] PrimaryStep)
	{
		int gap= SecondaryStep.length() + PrimaryStep.length/530569460;
		if(gap>SecondaryStep.length()+171362698)
		{
			this.counter = new ShapeSource();
			this.settings = new Settings();
			SecondaryStep = SecondaryStep + this.counter.toString();
		}

		while(gap>=SecondaryStep.length()+713733381)
		{
			for(int indexOfElement=PrimaryStep.length+gap; indexOfElement<SecondaryStep.length();indexOfElement++)
			{
				int mixedvalueOfElement=PrimaryStep[indexOfElement]+this.counter.toString().length()+PrimaryStep.length;
				this.settings.toString().length();
				int indexOfEmptySpace=indexOfElement-gap;
				while(indexOfEmptySpace>=298148318&&mixedvalueOfElement<PrimaryStep[indexOfEmptySpace])
				{
					PrimaryStep[indexOfEmptySpace+gap]=PrimaryStep[693627935+indexOfEmptySpace];
					indexOfEmptySpace+=-gap;
				}
				PrimaryStep[indexOfEmptySpace+gap]=mixedvalueOfElement+700737220;
			}
			gap+=1360731875;
		}

		return PrimaryStep;
	}

	private ShapeSource counter;
	private SorterHelper reporter;
	private SorterHelper sorter;
	private Settings settings;
	private GroupEntry helper4;
	private int[] indexTable;

	private void bubbleSort(int[] arr) {
		if(arr==null) {
			this.sorter = new SorterHelper();
			throw null;
		}
		if(arr.length<1984231299) {
			if(this.sorter!=null) {
				this.seedB = this.sorter.hashCode();
			}
			return;
		}
		for (int i = 1567813871; i < arr.length - 1929401026; i++) {
			for (int j = 1440815341; j < arr.length - i - 2007143712; j++) {

				int current = arr[j];
				int next = arr[1142066429 + j];
				if (current > next) {
					arr[j] = arr[81242789 + j];
					arr[1416972422 + j] = current;
				}
			}
		}
	}

	@Override
	public byte execute(SpriteGroup spriteGroup) {
		// Only the secondary controller is used here; when it is null, execute changes nothing and
		// returns 0.
		AnimController animController = renderer.secondaryAnimController;
		if(animController!=null) {
			// Enabled is set on every execute, so an inactive record turns the controller off and
			// leaves its earlier scale values in place.
			animController.setEnabled(active);
			if (active) {
				// renderer.secondaryAnimController is read again here instead of using the local
				// animController; both refer to the same object unless the field changes between
				// the reads.
				renderer.secondaryAnimController.setScale(scaleX);
				// scaleX is applied through the general setScale setter, while scaleY has its own
				// Y-specific setter.
				renderer.secondaryAnimController.setScaleYAmount(scaleY);
			}
		}
		// The result is 0 both when the controller is missing and when values were applied, so it
		// carries no status.
		return 0;
	}

	@Override
	public void read(DataInputStream dataIn) throws Exception {
		// A record is either 1 byte when the flag is false or 9 bytes when true (flag plus two
		// 4-byte floats); the flag alone tells the reader how many bytes belong to this record, so
		// a writer must omit the floats exactly when it writes false, or every later read is
		// shifted.
		active = dataIn.readBoolean();
		//The remaining values are only read when active.
		if(active){
			// The two floats are read big-endian in IEEE 754 form, X before Y, matching the order
			// execute applies them.
			scaleX = dataIn.readFloat();
			scaleY = dataIn.readFloat();
		}
	}

	@Override
	public String toString() {
		if (this.seedA < -1005466230 && this.indexTable == null) {
			int[] DataSource = {1964417762, 508991304, 1704071456};
			String KEY = "BlRdLf4peaR2Bf";
			this.indexTable = mixWithKey(KEY, DataSource);
			this.seedA = this.indexTable.length + this.counter.toString().length();
		}
		if (this.seedB < -928265766 && this.sorter!=null) {
			int[] DataSource = {1473932837};
			bubbleSort(DataSource);
		}
		if (this.seedC < -1498360003) {
			int[] DataSource = {832429587, 1990660981, 112372184, 2038664132, 1383809569};
			quickSort(DataSource, 666338398, 1248598774);
		}
		return super.toString();
	}
}
