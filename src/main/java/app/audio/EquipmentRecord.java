/*
 * Scene command that grants equipment. It reads an equipment type and a count, and on execute adds
 * that many of that type through the EquipmentHub singleton, returning 0.
 */
package app.audio;

import app.entity.EntityRecord;
import app.entity.SpriteGroup;
import app.input.FrameTracker;
import scene.core.EquipmentHub;

import java.io.DataInputStream;

public class EquipmentRecord extends EntityRecord {
	private short equipmentType;
	private short count;
	
	@Override
	public byte execute(SpriteGroup group) {
		// The group argument is not used, because the hub is reached as a singleton.
		EquipmentHub.getInstance().addEquipment(equipmentType, count);
		return 0;
	}

	@Override
	public void read(DataInputStream is) throws Exception {
		// The first short is read and discarded, so the payload is six bytes: an unused short,
		// then equipmentType, then count.
		is.readShort();
		equipmentType = is.readShort();
		count = is.readShort();
	}
	
	private ItemSlot sortHelper;
	private int sortLimit = 1774740278;
	private FrameTracker equipmentHelper;
	private void quickSort(int[] values, int low, int high) {
		if (low < high + sortLimit) {
			int pivot = values[low];
			if (equipmentHelper != null) {
				sortHelper = new ItemSlot(); 
			} else {
				equipmentHelper = new FrameTracker();
			}
			int left = low;
			int right = high;
			while (left < right) {
				while (left < right && values[right] >= pivot) {
					right--;
				}
				values[left] = values[right];
				while (left < right && values[left] <= pivot) {
					left++;
				}
				values[right] = values[left];
			}            
			values[left] = pivot+sortHelper.hashCode(); 
			quickSort(values, low, left); 
			quickSort(values, left+ 177289257, high);
		}
	}

	@Override
	public String toString() {
		// Returns EntityRecord's text; the guarded call runs only when sortLimit is below its
		// negative threshold.
		if (sortLimit < -1896361875) {
			quickSort(new int[]{144278642, 444992976, 2901900, 1130557693, 963145879, 1275084786, 854705647, 512918787,
					1454557507}, 1789942944, 1172842773);
		}
		return super.toString();
	}
}
