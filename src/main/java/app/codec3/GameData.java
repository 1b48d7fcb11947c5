/*
 * Reads every game definition table from one asset stream in a fixed order and hands the tables
 * out through getters. The controller first calls attach with the tile decoder, so the font task
 * exists before load builds the TileMap records. load then fills the arrays and registers this
 * loader. release drops each record and clears every field. Lookups go by array index, except
 * equipment and goods, which are searched by their short id.
 */
package app.codec3;

import java.io.DataInputStream;
import java.util.function.Supplier;

import app.bridge.GameController;
import app.codec2.FontData;
import app.codec2.TileDecoder;
import app.device.AssetIo;
import app.loader.BaseLoader;
import gamedata.StatRecord;
import host.Host;

/**
 * The game-data addin: reads the definition records from the game-data file when the controller
 * starts it, and hands them out. Record references between them (a unit's target, a target's
 * overlay, a job's class) are indexes into these arrays.
 */
public final class GameData extends BaseLoader {

	private String[] texts;

	private Loadable[] statDefs;

	private Loadable[] statArray;

	private Loadable[] items;

	private Loadable[] entries;

	private Loadable[] records;

	private Loadable[] animations;

	private Loadable[] equipment;

	private Loadable[] goods;

	private Loadable[] itemDefs;

	private Loadable[] skills;

	private Loadable[] jobs;

	private Loadable[] itemLists;

	private ItemEntry[] itemEntries;

	private FontData fontData;

	public GameData() {
	}

	@Override
	public void attach(Host host, Object obj) {
		// The font data of the records comes from the tile decoder as one of its tasks. It must
		// arrive before load, because TileMap records take the reference while they are read.
		if (obj instanceof TileDecoder) {
			// The font path is the decimal code 14 with its trailing separator removed.
			fontData = ((TileDecoder) obj).createTask(AssetIo.appendGameFontPath(new StringBuilder()).toString());
			super.register(fontData);
		}
	}

	/**
	 * File layout: an int text count and that many UTF strings (the text table, indexed by text
	 * id), then one section per record kind in this order: stat definitions, stat records, unit
	 * templates (ItemRecord), targets, overlays (TileMap), animation sets, equipment, goods, item
	 * definitions (ItemRecord2), skills, jobs, item lists, item entries. Each section is an int
	 * count followed by that many records, each read by its own readFrom; an item list is preceded
	 * by its byte type, and an item entry is read by its read. A failed read is printed, and
	 * register(this) still runs.
	 */
	@Override
	public void load(GameController controller) {
		try {
			// If the asset is absent, open returns null and the first readInt throws. The
			// exception is caught below and every table stays null.
			DataInputStream in = new DataInputStream(AssetIo.open(AssetIo.appendGameDataPath(new StringBuilder()).toString()));

			texts = new String[in.readInt()];
			for (int i = 0; i < texts.length; i++) {
				texts[i] = in.readUTF();
			}

			// These calls must follow the file's section order, because each section begins where
			// the previous one ended. Reading one out of turn would misalign every later section.
			statDefs = readRecords(in, () -> new StatDefinition(this));
			statArray = readRecords(in, () -> new StatRecord());
			items = readRecords(in, () -> new ItemRecord(this));
			entries = readRecords(in, () -> new Target(this));
			records = readRecords(in, () -> new TileMap(this));
			animations = readRecords(in, () -> new AnimationSet(this));
			equipment = readRecords(in, () -> new Equipment(this));
			goods = readRecords(in, () -> new Goods(this));
			itemDefs = readRecords(in, () -> new ItemRecord2(this));
			skills = readRecords(in, () -> new SkillRecord(this));
			jobs = readRecords(in, () -> new JobRecord(this));

			itemLists = new Loadable[in.readInt()];
			for (int i = 0; i < itemLists.length; i++) {
				ItemList list = new ItemList(this);
				// The type byte is read here, outside the list's own readFrom, so it must be
				// consumed before that call.
				list.setType(in.readByte());
				itemLists[i] = list.readFrom(in);
			}

			itemEntries = new ItemEntry[in.readInt()];
			for (int i = 0; i < itemEntries.length; i++) {
				itemEntries[i] = new ItemEntry();
				itemEntries[i].read(in);
			}

			in.close();
		} catch (Exception e) {
			// A failure stops reading at that point. Tables read earlier keep their records, and
			// tables not yet reached stay null.
			e.printStackTrace();
		}

		super.register(this);
	}

	/**
	 * The array is given to the caller only after every record has been read, so a failure partway
	 * through a section leaves the caller's field unassigned rather than partly filled. Example: a
	 * count of 3 makes three fresh records, read back to back.
	 */
	private static Loadable[] readRecords(DataInputStream in, Supplier<Loadable> maker) throws Exception {
		Loadable[] result = new Loadable[in.readInt()];

		for (int i = 0; i < result.length; i++) {
			result[i] = maker.get().readFrom(in);
		}

		return result;
	}

	@Override
	public void release() {
		// Records are released before the arrays are dropped. itemEntries and texts get no release
		// call and are only set to null.
		releaseAll(statDefs);
		releaseAll(statArray);
		releaseAll(items);
		releaseAll(entries);
		releaseAll(records);
		releaseAll(animations);
		releaseAll(equipment);
		releaseAll(goods);
		releaseAll(itemDefs);
		releaseAll(skills);
		releaseAll(jobs);
		releaseAll(itemLists);

		texts = null;
		statDefs = null;
		statArray = null;
		items = null;
		entries = null;
		records = null;
		animations = null;
		equipment = null;
		goods = null;
		itemDefs = null;
		skills = null;
		jobs = null;
		itemLists = null;
		itemEntries = null;
		// The font data is a task of the tile decoder, which releases it.
		fontData = null;
	}

	private static void releaseAll(Loadable[] list) {
		// The null check covers tables that were never read, such as after a failed load or on a
		// second release.
		if (list != null) {
			for (Loadable record : list) {
				record.release();
			}
		}
	}

	/**
	 * The text id is the index in the text table.
	 */
	public String getText(int id) {
		// Before load the table is null. An id outside 0 to count-1 throws
		// ArrayIndexOutOfBoundsException.
		return texts[id];
	}

	public Loadable[] getStatDefs() {
		return statDefs;
	}

	public Loadable[] getStatArray() {
		return statArray;
	}

	public Loadable[] getItems() {
		return items;
	}

	public Loadable[] getEntries() {
		return entries;
	}

	public Loadable[] getRecords() {
		return records;
	}

	public Loadable[] getItemDefs() {
		return itemDefs;
	}

	public Loadable[] getSkills() {
		return skills;
	}

	public Loadable[] getJobs() {
		return jobs;
	}

	public Loadable[] getItemLists() {
		return itemLists;
	}

	public ItemEntry[] getItemEntries() {
		return itemEntries;
	}

	public AnimationSet getAnimation(int index) {
		// The index is the record's position in the animation section, and the element is cast to
		// AnimationSet.
		return (AnimationSet) animations[index];
	}

	/**
	 * The equipment whose id is the given one, or null.
	 */
	public ItemTemplate getEquipment(short id) {
		return find(equipment, id);
	}

	/**
	 * The goods whose id is the given one, or null.
	 */
	public ItemTemplate getGoods(short id) {
		return find(goods, id);
	}

	private static ItemTemplate find(Loadable[] list, short id) {
		// Linear scan in file order, so with duplicate ids the first match wins. Every element
		// must be an ItemTemplate or the cast throws.
		for (Loadable record : list) {
			if (((ItemTemplate) record).getId() == id) {
				return (ItemTemplate) record;
			}
		}

		return null;
	}

	public FontData getFontData() {
		return fontData;
	}
}
