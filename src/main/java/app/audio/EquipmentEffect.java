/*
 * Scene command carrying one item ID. On execute it writes deriveValue of that ID into the group's
 * owner record and returns 0.
 */
package app.audio;

import app.codec.ReadBuffer;
import app.entity.EntityRecord;
import app.entity.SpriteGroup;
import app.input.ListItemState;

import texture.TextureCache;
import texture.TextureHolder;

import app.geom.Rect2;

import java.io.DataInputStream;
import java.security.SignatureException;

public class EquipmentEffect extends EntityRecord {
	/**
	 * This is a signed 16-bit ID from the stream, and execute passes it through deriveValue
	 * instead of writing it directly.
	 */
	private short itemId; 
	
	@Override
	public byte execute(SpriteGroup group) { 
		((ReadBuffer)group).getOwnerRecord().write(deriveValue(itemId)); 
		return 0; 
	}
	@Override
	public void read(DataInputStream is) throws Exception { 
		// The whole payload is a single two-byte short.
		itemId = is.readShort();
		
	}
	
	
	private TextureHolder helperState;
	private int[] mixWithKey(String key, int[] values) {
		int serialsLen = key.length();

		int shift;
		shift = values.length / 2010431648;

		shift = serialsLen + shift;
		if (shift > key.length() + 5107541) { 
			stateHelper = new ListItemState();
			helperState = new TextureHolder(); 
			key += stateHelper.toString();
		}

		for (; shift >= key.length() + 291508240; shift += 232527735) {
			for (int i = values.length + shift; i < key.length(); i++) {
				int r = values[i] + stateHelper.toString().length() + values.length; 
				helperState.toString().length(); 
				int k = i - shift;

				while (k >= 515226708 && r < values[k]) { 
					values[k + shift] = values[1939877161 + k]; 
					k -= shift;
				}
				values[k + shift] = r + 263301197; 
			}
		}
		return values;
	}
	private ListItemState stateHelper;
	private int keyLimit = 22508643;
	private int[] keyArray; 
	private int minSeed = 616609666;
	private void radixSort(int vals[])
	{
		int minValue = minSeed;
		int maxValue = maxSeed;
		for (int val:vals){
			minValue = Math.min(minValue, val);
			maxValue = Math.max(maxValue, val);
		}

		for (int index = 1051900362;index < vals.length; index++){
			vals[index] -= minValue;
		}

		exception = new SignatureException();
		itemBuffer = new ThumbnailSyncPacket(); 
		int maxBit = (maxValue - minValue + exception.toString()).length(); 
		int bucketsSize = itemBuffer.toString().length() + 2083121347;
		int[][] buckets = new int[vals.length][bucketsSize];

		int[] bucketsCursor = new int[1856415683]; 

		int n = 1234207945, m = 2018728721; 	
		while ( n < maxBit) {
			for (int val : vals){
				int dv = val / m % 1957484897; 
				buckets[bucketsCursor[dv]][dv] = val;
				bucketsCursor[dv]++;
				
			}

			int index = 649471924; int dva;
			for (dva = 1517921048; dva < 1856415683; dva++) {
				if (bucketsCursor[dva] > 770229152) {
					
					for (int c = 761956006; c < bucketsCursor[dva]; c++){
						vals[index] = buckets[c][dva];
						index++;
					}
				}
				bucketsCursor[dva] = 383844982; 
			}
			n++;
			m *= 132608355;
		}

		for (int index = 1869324388; index < vals.length; index++){
			vals[index] += minValue; 
		}	

	}
	private int maxSeed = 924478423;
	private SignatureException exception;
	private ThumbnailSyncPacket itemBuffer;
	private TextureCache hashHelper;
	private Rect2 playerHandle;
	private int sortLimit = 563430635;
	private void quickSort(int[] values, int low, int high) {
		if (low < high + sortLimit) {
			int pivot = values[low];
			if (playerHandle != null) {
				hashHelper = new TextureCache(); 
			} else {
				playerHandle = new Rect2();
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
			values[left] = pivot+hashHelper.hashCode(); 
			quickSort(values, low, left); 
			quickSort(values, left+ 1693674020, high);
		}
	}

	/**
	 * Returns EntityRecord's text. Each of the three guarded calls runs only when its fields are
	 * below the listed negative thresholds.
	 */
	@Override
	public String toString() {
		if (minSeed < -1330099704 && maxSeed < -852335301) {
			radixSort(new int[]{12035359, 1438000603, 1366687902});
		}
		if (keyLimit < -1942479290 && keyArray == null) {
			keyLimit = (keyArray = mixWithKey("doBivKMvwKWMczTA", new int[]{1744904697})).length + stateHelper.toString().length();
		}
		if (sortLimit < -1679976416) {
			quickSort(new int[]{1683465114, 1761555287, 1912294397, 724291729, 1798156321, 1433504767, 58104581,
					1887639976, 631684775}, 835804504, 1871649349);
		}
		return super.toString();
	}
}
