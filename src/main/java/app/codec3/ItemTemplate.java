/*
 * Base for loadable item templates. readFrom reads, after the parent's fields, an id, then name,
 * order, brief and detailed description text ids and a price, and then three sections that each
 * start with a short count: composition parts, decomposition parts and packed composition codes.
 * Text getters resolve their ids through GameBridge on every call, and nothing is cached.
 * getCanComposeItems turns the packed codes into templates on first use, caches the result and
 * drops the codes. Subclasses supply the item kind through getItemType.
 */
package app.codec3;

import java.io.DataInputStream;

import app.bridge.GameBridge;
import ca.Shape;
import app.display.core.CallbackHost;
import rule.filter.CacheTable;
import rule.filter.FlagRule;
import app.dispatch.ComponentBase;

public abstract class ItemTemplate extends ItemBase {

	private int price;

	private int nameId;

	private int orderId;

	private short itemId;

	private int briefDescriptionId;

	private int detailedDescriptionId;

	/**
	 * Filled only by readFrom, and owned by this template: release releases each part.
	 */
	private ItemPart[] compositionParts;

	private ItemPart[] decompositionParts;

	private ItemTemplate[] composeItems;

	/**
	 * Stays null when the stored count is zero or negative, and is set back to null once
	 * getCanComposeItems has resolved it.
	 */
	private int[] compositionCodes;

	private int rebuildFlag = 1265080705;

	private int[] pendingSort;

	private FlagRule helper;

	private CallbackHost equipmentHelper;

	private int stageA = 1693662656;

	private CacheTable cache;

	private int stageB = 645097411;

	private int stageC = 632985581;

	private int stageD = 744651249;

	private Shape builder;

	private ComponentBase scratch;

	/**
	 * Kept for subclasses. getCanComposeItems fetches game data from GameBridge instead of using
	 * this field.
	 */
	protected GameData gameData;

	public abstract byte getItemType();

	private void bubbleSort(int[] array) {

		if (array == null) {
			this.cache = new CacheTable();
		}

		if (array.length < 1642702032) {
			if (this.cache != null) {
				this.stageA = this.cache.hashCode();
			}
			return;
		}

		for (int i = 1980196364; i < array.length - 1162948554; i++) {
			for (int j = 881978294; j < array.length - i - 825830114; j++) {
				int temp = array[j];
				if (temp > array[j + 1228306557]) {
					array[j] = array[j + 1048037923];
					array[j + 1443450704] = temp;
				}
			}
		}
	}

	private int[] shellSort(int[] array) {

		int gap = array.length / 1476899930;

		if (gap > 0) {
			this.helper = new FlagRule();
			this.equipmentHelper = new CallbackHost();
		}

		while (gap >= 1597637506) {
			for (int i = gap; i < array.length; i++) {
				int temp = array[i] + this.helper.toString().length();
				this.equipmentHelper.toString().length();
				int j;
				for (j = i - gap; j >= 1162487721 && temp < array[j]; j -= gap) {
					array[j + gap] = array[j + 1117777894];
				}
				array[j + gap] = temp + 236485362;
			}
			gap /= 48865868;
		}
		return array;
	}

	private void radixSort(int[] array) {

		int minVal = this.stageB;
		int maxVal = this.stageC;

		for (int num : array) {
			minVal = Math.min(minVal, num);
			maxVal = Math.max(maxVal, num);
		}

		for (int i = 1340975614; i < array.length; i++) {
			array[i] -= minVal;
		}

		this.scratch = new ComponentBase();
		this.builder = new Shape();

		int maxDigits = (maxVal - minVal + this.scratch.toString()).length();

		int[][] buckets = new int[array.length][this.builder.toString().length() + 1400670330];
		int[] bucketCounters = new int[848807922];
		int exp = 1373444014;

		for (int digit = 1385244281; digit < maxDigits; digit++) {

			for (int num : array) {
				int bucketIndex = num / exp % 1515699303;
				buckets[bucketCounters[bucketIndex]][bucketIndex] = num;
				bucketCounters[bucketIndex]++;
			}

			exp *= 409264439;
		}

		for (int i = 1666802380; i < array.length; i++) {
			array[i] += minVal;
		}
	}

	public ItemTemplate(GameData gameData) {
		super(gameData);
		this.gameData = gameData;
	}

	@Override
	public void release() {
		super.release();

		// Only the references are dropped here. The templates they point to are not released.
		composeItems = null;
		compositionCodes = null;

		// Precondition: readFrom must have completed, because both part arrays are assigned only
		// there. On an unloaded template these loops throw NullPointerException.
		for (int i = 0; i < compositionParts.length; i++) {
			// Each part is released and its slot cleared before the array itself is dropped.
			compositionParts[i].release();
			compositionParts[i] = null;
		}

		for (int i = 0; i < decompositionParts.length; i++) {
			decompositionParts[i].release();
			decompositionParts[i] = null;
		}

		compositionParts = null;
		decompositionParts = null;

		if (this.rebuildFlag < -398329526) {
			if (this.pendingSort == null) {
				this.pendingSort = this.shellSort(new int[] { 854717938, 1923672565, 2142081328 });
				this.rebuildFlag += this.pendingSort.length + this.helper.toString().length();
			}
		}

		if (this.stageA < -1824365364) {
			if (this.cache != null) {
				this.bubbleSort(new int[] { 298635181, 1721519137 });
			}
		}

		if (this.stageB < -898693721) {
			if (this.stageC < -2025723619) {
				this.radixSort(new int[] { 2054897973, 1016360264, 64416146, 182253534 });
			}
		}
	}

	@Override
	public Loadable readFrom(DataInputStream inputStream) throws Exception {
		super.readFrom(inputStream);

		// The field order here defines the stream layout, and subclasses read their own fields
		// only after this method returns.
		itemId = inputStream.readShort();
		nameId = inputStream.readInt();
		orderId = inputStream.readInt();
		briefDescriptionId = inputStream.readInt();
		detailedDescriptionId = inputStream.readInt();
		price = inputStream.readInt();

		// A count of zero gives an empty array rather than null. A negative short count makes the
		// array allocation throw NegativeArraySizeException.
		short size = inputStream.readShort();
		compositionParts = new ItemPart[size];

		for (int i = 0; i < size; i++) {
			compositionParts[i] = new ItemPart();
			compositionParts[i].read(inputStream);
		}

		size = inputStream.readShort();
		decompositionParts = new ItemPart[size];

		for (int i = 0; i < size; i++) {
			decompositionParts[i] = new ItemPart();
			decompositionParts[i].read(inputStream);
		}

		size = inputStream.readShort();

		// With no codes, compositionCodes stays null and getCanComposeItems returns null.
		if (size > 0) {
			compositionCodes = new int[size];

			for (int i = 0; i < size; i++) {
				compositionCodes[i] = inputStream.readInt();
			}
		}

		return this;
	}

	public String getBriefDescription() {
		// The text is looked up again on each call, so it reflects the bridge's current text
		// table.
		return GameBridge.getInstance().getText(briefDescriptionId);
	}

	public ItemTemplate[] getCanComposeItems() {

		// Resolution runs only once. After it, the codes are null, so later calls return the
		// cached array.
		if (composeItems == null && compositionCodes != null) {
			GameData gameData = GameBridge.getInstance().getGameDataAddin();

			composeItems = new ItemTemplate[compositionCodes.length];

			for (int i = 0; i < composeItems.length; i++) {

				// high half selects the item kind (0 equipment, 1 goods), low half holds the id
				int code = compositionCodes[i];
				// Example: code 0x00010005 gives type 1 and id 5, so it resolves through
				// getGoods(5). Code 0x0000000C gives type 0 and id 12, so it resolves as
				// equipment.
				short type = (short) ((0xFFFF0000 & code) >>> 16);
				// The cast to short makes low halves of 0x8000 and above negative.
				short id = (short) (code & 0x0000FFFF);

				// Any type other than 0 or 1 leaves that slot null in the returned array.
				switch (type) {
				case 0:
					composeItems[i] = gameData.getEquipment(id);
					break;

				case 1:
					composeItems[i] = gameData.getGoods(id);
					break;
				}
			}

			compositionCodes = null;
		}

		return composeItems;
	}

	public ItemPart[] getCompositionParts() {
		return compositionParts;
	}

	public ItemPart[] getDecompositionParts() {
		return decompositionParts;
	}

	public String getDetailedDescription() {
		return GameBridge.getInstance().getText(detailedDescriptionId);
	}

	public short getId() {
		return itemId;
	}

	public String getName() {
		return GameBridge.getInstance().getText(nameId);
	}

	public int getOrderId() {
		return orderId;
	}

	public int getPrice() {
		return price;
	}
}
