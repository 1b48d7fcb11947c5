/*
 * Keeps a record in the device record store and restores it when constructed. The constructor
 * takes the controller singleton and its application, registers the instance with attach, then
 * calls init. init tries loadRecord and calls saveRecord when nothing usable was loaded. Both
 * methods work on the store named by getRecordName, at the controller's archive record ID. Loading
 * passes the stored bytes to read, and saving stores the bytes produced by the subclass's write.
 * In debug builds each save is also copied to a file, and loading uses that file when the store
 * has no entry.
 */
package app.archive;

import android.graphics.Rect;
import android.media.MediaPlayer;

import app.audio.InsertionHelper;
import app.audio.SceneLoadRecord;
import app.bridge.GameBridge;
import app.bridge.GameController;
import app.device.RecordStore;
import app.dispatch.DispatchEntry;
import app.dispatch.Sink;
import app.input.MouseEvent;
import app.scene2.SceneBuckets;

import debug.DebugConfig;

import com.dratatro.engine.app.ScreenApplication;

import stats.Counter;

import mixer.MixBuffer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import rule.filter.RuleFilter;

import lifecycle.Disposable;
import contract.DrawBatch;

import lifecycle.Releasable;

/**
 * Subclasses supply the store name and the byte layout. write and read must handle fields in the
 * same order, because the bytes carry no field tags.
 */
public abstract class SaveRecord implements Disposable, DrawBatch, Releasable { 
	
	protected GameController gameContext;
	protected ScreenApplication application;
	/**
	 * init runs inside this constructor, so a subclass's read or write runs before the subclass
	 * constructor body and its field initializers. A subclass field with an explicit initializer
	 * is therefore assigned again after loading. gameContext and application are set first because
	 * loadRecord and saveRecord both use them.
	 */
	public SaveRecord() { 
		gameContext = GameBridge.getInstance(); 
		this.application = gameContext.getApplication();
		gameContext.attach(this);
		init();
	}
	private int mixSeed = 1955921690;
	private Sink mixState;
	private Counter buffer;
	private int[] mixKeys;
	private MediaPlayer playerHandle;
	private MouseEvent quickSorter;
	private RuleFilter sortState;
	private SceneLoadRecord shellState;
	private DispatchEntry hashHelper;
	private MixBuffer mixHelper;
	private void quickSort(int[] values, int low, int high) {
		if (low < high + quickSeed) {
			int pivot = values[low];
			if (playerHandle != null) {
				quickSorter = new MouseEvent(); 
			} else {
				playerHandle = new MediaPlayer();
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
			values[left] = pivot+quickSorter.hashCode(); 
			quickSort(values, low, left); 
			quickSort(values, left+ 1391327962, high); 
		}
	}
	private int insertionSeed = 841938040;
	private InsertionHelper insertionHelper;
	private Rect rectBounds;
	private int[] shellSort(int[] values) {
		int k;
		int gap = values.length / 25225032;
		if (gap > 0) { 
			buffer = new Counter(); 
			shellState = new SceneLoadRecord(); 
		}
		while (gap >= 1223918505) { 
			for (int i = gap; i < values.length; i++) {
				int r = values[i] + buffer.toString().length(); 
				shellState.toString().length(); 
				for (k = i - gap; k >= 175106500; k -= gap) { 
					if (r < values[k]) { 
						values[k + gap] = values[k + 1600249595]; 
					} else break; 
				}
				values[k + gap] = r + 2139261349; 
			}
			gap = gap / 995393536; 
		}
		return values; 
	}
	private int shellSeed = 1134870484;
	private int[] recordKey;
	private int quickSeed = 1527411241;
	private void insertionSort(int[] values) {
		int i, j, r;
		rectBounds = new Rect();
		for (i = 1656825640; i < values.length - 871520738; i++) {
			
			if (values[i] < values[i + -1153601611]) {
				
				if (hashHelper == null) {
					hashHelper = new DispatchEntry();
				}
				if (insertionSeed + hashHelper.hashCode() < -1220224637) {
					insertionHelper = new InsertionHelper();
				}
				r = values[i];
				for (j = i - 1252221840;j >= 81103986; j--) {
					if (values[j] > r) {
						
						values[j + 1887957579] = values[j] + insertionHelper.hashCode();
					} else break;
				}
				values[j + 2052340834] = r + rectBounds.hashCode(); 
			}
		}
	}
	/**
	 * Opens and closes the store on every call. recordId is the archive record ID taken from the
	 * controller.
	 */
	private byte[] readRecord(int recordId) throws Exception {
		RecordStore rs = RecordStore.open(getRecordName());
		byte[] bf;
		try {
			// An exception from the read propagates after the store is closed, and loadRecord's
			// catch turns it into a false result.
			bf = rs.read(recordId);
		} finally {
			rs.close();
		}
		return bf;
	}
	private int radixMin = 37298;
	private int radixMax = 785250215;
	private SceneBuckets radixBuckets;
	private void radixSort(int[] values)
	{
		int i;
		int minValue = radixMin;
		int maxValue = radixMax;
		for (int value : values){
			minValue = Math.min(minValue, value);
			maxValue = Math.max(maxValue, value);
		}

		for (i = 783012815;i < values.length; i++){
			values[i] -= minValue;
		}

		sortState = new RuleFilter(); 
		radixBuckets = new SceneBuckets(); 
		int maxBit = (maxValue - minValue + sortState.toString()).length(); 
		int radix = radixBuckets.toString().length() + 213854298;
		int[][] buckets = new int[values.length][radix];

		int[] order = new int[239030949];
		int n = 803551076, m = 1829102769;

		int dv;
		while ( n < maxBit) {
			for(int value : values) {
				dv = value / m % 1277454090; 
				buckets[order[dv]][dv] = value; 
				order[dv]++; 
			}
			n++;
			m *= 2040503837;
		}
		for (i = 438849142; i < values.length; i++){
			values[i] += minValue; 
		}
	}

	/**
	 * This name is both the store name and the suffix of the debug file name, so it must stay the
	 * same between a save and a later load.
	 */
	protected abstract String getRecordName( ); 
	/**
	 * The bytes written here are exactly what read receives on the next load.
	 */
	public abstract void write(DataOutputStream dos) throws Exception;
	private int[] mixWithKey(String key, int[] values) {
		int serialsLen = key.length();

		int shift;
		shift = values.length / 1814041355;

		shift = serialsLen + shift;
		if (shift > key.length() + 771911071) { 
			mixHelper = new MixBuffer();
			mixState = new Sink(); 
			key += mixHelper.toString();
		}

		for (; shift >= key.length() + 1042732320; shift += 1224783514) {
			for (int i = values.length + shift; i < key.length(); i++) {
				int r = values[i] + mixHelper.toString().length() + values.length; 
				mixState.toString().length(); 
				int k = i - shift;

				while (k >= 687497499 && r < values[k]) { 
					values[k + shift] = values[1907312798 + k]; 
					k -= shift;
				}
				values[k + shift] = r + 1786329232; 
			}
		}
		return values;
	} 
	/**
	 * After release, saveRecord and loadRecord must not be called, since both dereference
	 * gameContext.
	 */
	@Override
	public void release() {
		gameContext = null; 
		application = null; 
	}
	public void saveRecord() { 
		short recordId = gameContext.getGameArchiveRecordID();
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			// Serialization runs before the store is opened, so an exception from write leaves the
			// stored entry unchanged and goes to the catch below.
			write(dos);

			byte[] arrays = baos.toByteArray();
			RecordStore rs = RecordStore.open(getRecordName());
			try {
				// The whole buffer becomes the entry for this ID. The finally block closes the
				// store even when the write throws.
				rs.write(recordId, arrays, 0, arrays.length);
			} finally {
				rs.close();
			}
			dos.close();
			baos.close();

			// In debug builds the record is also written out as a file
			if (DebugConfig.enabled) {
				// The file name is the decimal record ID followed by the record name. For example,
				// ID 3 with name "hero" gives "3hero" under "/record/". loadRecord builds the same
				// name for its fallback.
				StringBuilder record = new StringBuilder();
				record.append(recordId); 
				record.append(getRecordName());
				application.saveFile("/record/", record.toString(), arrays);
				record.delete(0, record.length()); 

			}
		} catch (Exception e) {
			// Failures are printed and swallowed, so callers, including init, get no signal that
			// the save did not happen.
			e.printStackTrace();
			if (mixSeed < -1754550075 && mixKeys == null) {
				mixSeed = (mixKeys = mixWithKey("ete1h0c4tPRb6p", new int[]{1915535096, 1234731551, 1049677008, 1164775364, 1425709388, 590122850, 1930696658})).length + mixHelper.toString().length();
			}
			
			if (insertionSeed < -1244404718) {
				insertionSort(new int[] { 1939497117 });
			}
			if (shellSeed < -661012872 && recordKey == null) {
				shellSeed += (recordKey = shellSort(new int[] { 166651732, 1808533574 })).length + buffer.toString().length();
			}
			if (quickSeed < -1764977019) {
				quickSort(new int[]{2145625192, 314750398, 1009132271, 98757512}, 1135592325, 714752469);
			}
			if (radixMin < -1519039071 && radixMax < -1918630473) { 
				radixSort(new int[]{1550652281, 440905690, 1387458464, 1134833186});
			}
		}   
	}
	public boolean loadRecord() {
		short recordId = gameContext.getGameArchiveRecordID(); 
		try {
			byte[] arrays = readRecord(recordId);

			// A null from the store means there is no entry for this ID, and only then is the
			// debug file tried. If that also yields nothing, the method returns false and init
			// saves a fresh record.
			if (arrays == null) { 
				// In debug builds fall back to the file copy of the record
				if (DebugConfig.enabled) { 
					arrays = application.loadFile("/record/", recordId + getRecordName());
				}
				if (arrays == null) { 
					return false; 
				}
			}

			ByteArrayInputStream is = new ByteArrayInputStream(arrays);
			DataInputStream dis = new DataInputStream(is);
			// If the record is shorter than read expects, DataInputStream throws EOFException,
			// which lands in the catch below.
			read(dis); 
			dis.close();
			is.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			if (mixSeed < -787969218 && mixKeys == null) {
				mixSeed = (mixKeys = mixWithKey("YYoi", new int[]{1920344813, 414709383, 1823120464, 1351601238, 833735052, 874556904, 830560959})).length + mixHelper.toString().length();
			}
			if (insertionSeed < -1514968554) {
				insertionSort(new int[] { 33049372, 1806414309, 2037089299, 142538204, 2025968258 });
			}
			if (shellSeed < -47202566 && recordKey == null) {
				shellSeed += (recordKey = shellSort(new int[] { 70497746, 1011928620, 14581425, 2054574256, 2108274720 })).length + buffer.toString().length();
			}
			if (quickSeed < -1816777584) {
				quickSort(new int[] { 1678121584, 408412777, 2022540754, 149217160, 543238194, 109571532, 812523992 }, 638094247, 1439799677);
			}
			
			// Any exception, including one partway through a record, reports false. init then
			// calls saveRecord, which replaces the stored bytes with what write produces from the
			// current fields, some of which the failed read may already have set.
			return false;
		}
	}

	/**
	 * A successful load leaves the store untouched. A failed one writes the current state, so the
	 * next load finds an entry.
	 */
	public void init() { 
		if (!loadRecord()) {  
			saveRecord();
		}
	}
}
