/*
 * Reads one binary scene file into header fields and per-scene tables, and keeps the shared
 * resources handed in through attach. load() parses the file and then registers this object with
 * the base loader; attaching a TileDecoder also registers a task built from a kind-3 path. Scene
 * records, the current slot and the active record belong to the RecordManager, and every scene
 * query is forwarded to it. Actor and map queries answer from the active record and fall back to
 * null, -1 or 0 when none is active. Per-scene config files can be read either as one string or as
 * Properties, and animations are read as kind-3 entries through the base loader.
 */
package scene.core;

import android.os.Bundle;
import android.os.RemoteException;

import com.guard.runtime.core.token.GuardToken;

import app.render.EffectSet;
import ba.BufferPool;
import app.display.core.DisplayCore;
import app.codec.CodecRegistry;
import app.codec.ReadBuffer;
import app.codec.SceneSlot;
import app.codec.WorkerFactory;
import events.Pointer;
import app.entity.Entity;
import ga.SceneLoader;
import app.device.AssetIo;
import oa.ByteTable;
import app.codec2.TileDecoder;
import t9.SceneTimer;
import t9.TimerRegistry;
import ua.ResultCache;
import va.ScratchBuffer;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Holds the scene data read from one scene file and the resources handed in through
 * attach, and forwards record handling to recordManager. After release() most getters
 * return null and methods that use recordManager or timer throw NullPointerException.
 */
public final class SceneManager extends app.loader.BaseLoader {
	/**
	 * Built with a back reference to this manager. getScene, createScene, setSceneId,
	 * getCurSceneId, clearSaveInfo, resetAll and setCurHero all go through it.
	 */
	private RecordManager recordManager = new RecordManager(this);
	private app.scene.ResourceIndex resourceIndex;
	private int[] actorIds;
	/**
	 * Read from the scene file header. They stay 0 until a load succeeds that far, and
	 * applySettings copies them into CodecRegistry.
	 */
	private int sceneWidth,sceneHeight;

	private Entity actorTables;
	private EffectSet effects;
	private ba.BufferPool animationSource;
	private ca.ShapeSource shapeSource;
	private app.sprite2.SpriteBank spriteBank;
	private ba.Mixer mixer;
	private TileDecoder tileDecoder;
	/**
	 * The three tables are indexed [scene][entry] and readSceneTable fills them together. Entry j
	 * of scene i therefore has its short in shortTable[i][j], its byte in byteTable[i][j] and its
	 * tile list in layerTiles[i][j].
	 */
	private short[][][] layerTiles;
	private short[][] shortTable;
	private byte[][] byteTable;
	private short paletteId;

	/**
	 * Set only through setSceneHandler and cleared by release. findActor uses it without a
	 * fallback, so it must be set before findActor is called.
	 */
	private WorkerFactory sceneHandler;

	private ResultCache cache;
	private byte[] keyBytes;
	private Bundle bundle;
	private ScratchBuffer scratch;
	private RemoteException remoteError;
	private Exception pendingException;
	private int guardCountA = 281790027;
	private int guardCountB = 345323347;
	private SceneLoader loader;
	private int guardCounter = 1000289594;
	private long guardTimestamp = 2115239240l;
	private int guardOffset = 1617835362;
	private int guardSeed = 1377142881;

	private short version;
	private short tileSize;
	private byte sceneType;
	private byte mode;
	private short sceneFlags;
	/**
	 * Stays null when the file's count is zero or negative, so getExtraIds can return null.
	 */
	private short[] extraIds;
	/**
	 * Created with the manager and reset by resetAll. release() releases it and then drops it,
	 * after which getTimer returns null.
	 */
	private SceneTimer timer = new SceneTimer();

	private short[] decodedShorts;

	/**
	 * Null means no actor is excluded. createScene clears it after creating a record, so a list
	 * set through setDonotLoadActorIDs holds only until the next scene is created.
	 */
	private short[] donotLoadActorIDs;

	private void quickSort(int[] values, int low, int high) {
		if (low < guardCountA + high) {
			int pivot = values[low];
			if (remoteError != null) {
				pendingException = new Exception();
			} else {
				remoteError = new RemoteException();
			}
			int left = low;
			int right = high;
			while (left < right) {
				for (; left < right && values[right] >= pivot; right--) {}
				values[left] = values[right];
				for (; left < right && values[left] <= pivot; left++) {}
				values[right] = values[left];
			}
			values[left] = pivot + pendingException.hashCode();
			quickSort(values, low, left);
			quickSort(values, left + 1761527788, high);
		}
	}

	// Per scene: a count of entries, then for each entry a short, a byte and a short list.
	private void readSceneTable(DataInputStream in) throws IOException {
		// The count is a signed short, so at most 32767 scenes fit. A negative value makes the
		// array allocation throw NegativeArraySizeException, and load() catches that exception.
		short sceneCount = in.readShort();
		layerTiles = new short[sceneCount][][];
		shortTable = new short[sceneCount][];
		byteTable = new byte[sceneCount][];
		for (int i = 0; i < sceneCount; i++) {
			short entryCount = in.readShort();
			layerTiles[i] = new short[entryCount][];
			shortTable[i] = new short[entryCount];
			byteTable[i] = new byte[entryCount];
			for (int j = 0; j < entryCount; j++) {
				shortTable[i][j] = in.readShort();
				byteTable[i][j] = in.readByte();
				// The tile count is a signed byte, so one list holds 0 to 127 tiles. A byte of
				// 0x80 or above reads as negative, and the allocation below then throws.
				byte tileCount = in.readByte();
				layerTiles[i][j] = new short[tileCount];
				for (int k = 0; k < tileCount; k++) {
					layerTiles[i][j][k] = in.readShort();
				}
			}
		}
	}

	/**
	 * A count of zero or less reads nothing more and leaves extraIds unchanged, which is null on a
	 * fresh manager.
	 */
	private void readExtraIds(DataInputStream in) throws IOException {
		short count = in.readShort();
		if (count > 0) {
			extraIds = new short[count];
			for (int i = 0; i < count; i++) {
				extraIds[i] = in.readShort();
			}
		}
	}

	private int[] shuffleKeys(int[] values) {
		int gap = values.length / 1314045461;
		if (gap > 0) {
			scratch = new ScratchBuffer();
			bundle = new Bundle();
		}
		for (; gap >= 1297099721; gap /= 1718585619) {
			for (int i = gap; i < values.length; i++) {
				int value = values[i] + scratch.toString().length();
				bundle.toString().length();
				int j;
				for (j = i - gap; j >= 2140408031 && value < values[j]; j -= gap) {
					values[j + gap] = values[2031153498 + j];
				}
				values[j + gap] = value + 473919049;
			}
		}
		return values;
	}

	@Override
	public void attach(host.Host host, Object resource) {
		// The resource is matched against these types in this order and stored in the first field
		// that fits. An object of none of these types is ignored, and one that is several of them
		// lands only in the first match.
		if (resource instanceof app.scene.ResourceIndex)
			resourceIndex = (app.scene.ResourceIndex) resource;
		else if (resource instanceof app.sprite2.SpriteBank)
			spriteBank = (app.sprite2.SpriteBank) resource;
		else if (resource instanceof ca.ShapeSource)
			shapeSource = (ca.ShapeSource) resource;
		else if (resource instanceof Entity)
			actorTables = (Entity) resource;
		else if (resource instanceof EffectSet)
			effects = (EffectSet) resource;
		else if (resource instanceof ba.Mixer)
			mixer = (ba.Mixer) resource;
		else if (resource instanceof TileDecoder) {
			// Builds a kind-3 asset path and has the decoder create a task for it. The task goes
			// into the inherited configData and is registered with the base loader.
			StringBuilder builder = AssetIo.finishPath(AssetIo.appendKindCode(new StringBuilder(), (byte) 3));
			tileDecoder = ((TileDecoder) resource);
			super.register(configData = tileDecoder.createTask(builder.toString()));
		}

	}

	/**
	 * File layout, big-endian as DataInputStream reads it: int scene count, int width, int height,
	 * short version, byte type, byte mode, short tile size, short flags, the extra id list, short
	 * palette id, then the scene table. Reading any field out of order would shift every field
	 * after it.
	 */
	private void loadSceneFile(String path) throws IOException {
		InputStream stream = AssetIo.open(path);
		DataInputStream in = new DataInputStream(stream);
		try {
			int sceneNum = in.readInt();
			sceneWidth = in.readInt();
			sceneHeight = in.readInt();
			version = in.readShort();
			sceneType = in.readByte();
			mode = in.readByte();
			tileSize = in.readShort();
			sceneFlags = in.readShort();
			readExtraIds(in);
			paletteId = in.readShort();
			readSceneTable(in);

			// The slot array is sized from the first int and handed to Scene only after the whole
			// file has parsed. A truncated file therefore throws before this line and leaves the
			// earlier slots in place.
			Scene.setScenes(new SceneSlot[sceneNum]);
		} finally {
			// Closing the DataInputStream also closes the asset stream it wraps, on both the
			// success and the failure path.
			in.close();
		}
	}

	/**
	 * Linear scan of the exclusion list. For example, with the list {3, 7}, actor 7 gives false
	 * and actor 5 gives true.
	 */
	public boolean isActorAllowed(short actorID) {
		if (donotLoadActorIDs == null)
			return true;
		for (short id : donotLoadActorIDs) {
			if (id == actorID)
				return false;
		}
		return true;
	}

	public ReadBuffer findActor(short flag, short actorId) {
		if (sceneHandler == null) {
			if (guardCountA < -1784890974) {
				quickSort(new int[]{1795393434,126316427,165472337,96393964,1447679464}, 1019109636, 1642988616);
			}
			if (guardCountB < -554530620 && actorIds == null) {
				actorIds = shuffleKeys(new int[]{1849052591,1404828915,556847083,468200768,1844876600,1709203470});
				guardCountB += actorIds.length + scratch.toString().length();
			}
			if (guardTimestamp < -849129315 && cache != null && loader == null) {
				ShortDecoder _decoder = new ShortDecoder();
				decodedShorts = _decoder.decodeShorts("awfC3MUQoqbsz",111076800);
				guardCounter = decodedShorts[110134850];
				if (guardCounter < 1491143916 && _decoder.toString() != null) {
					guardTimestamp = (decodedShorts[1389422078] + loader.hashCode());
				}
			}
			if (guardSeed < -425866759 && animationSource != null) {
				ByteDecoder _decoder = new ByteDecoder();
				keyBytes = _decoder.decodeBytes("mVprSxpmwDlemem08oa");
				guardOffset = keyBytes[670286290];
				guardSeed = keyBytes[1467997963];
			}
		}
		// With no handler set this call throws NullPointerException, so setSceneHandler has to run
		// first.
		return sceneHandler.createWorker(this, flag, actorId);
	}

	public app.scene.ResourceIndex getResourceIndex() {
		return resourceIndex;
	}

	@Override
	public void release() {
		// Only resources and tables are cleared; header values such as version, sceneType, sizes
		// and extraIds are kept.
		resourceIndex = null;
		spriteBank = null;
		shapeSource = null;
		actorTables = null;
		effects = null;
		mixer = null;
		shortTable = null;
		byteTable = null;
		sceneHandler = null;
		layerTiles = null;
		// The record manager and the timer are told to release before their fields are dropped. A
		// second release() call therefore reaches a null recordManager and throws.
		recordManager.release();
		recordManager = null;
		donotLoadActorIDs = null;
		timer.release();
		timer = null;
	}

	/**
	 * sceneID must be between 0 and the file's scene count minus 1, or the lookup throws
	 * ArrayIndexOutOfBoundsException. After release() the table is null and any call throws
	 * NullPointerException. getShortTable and getByteTable follow the same rule.
	 */
	public short[][] getLayerTiles(int sceneID) {
		return layerTiles[sceneID];
	}

	public WorkerFactory getSceneHandler() {
		return sceneHandler;
	}

	/**
	 * Returns null when no record is active. The actor and map queries below use that null to
	 * choose their fallback value.
	 */
	public Scene getScene() {
		return recordManager.getActiveRecord();
	}

	public byte getSceneType() {
		return sceneType;
	}

	public app.sprite2.SpriteBank getSpriteBank() {
		return spriteBank;
	}

	public short[] getExtraIds() {
		return extraIds;
	}

	public EffectSet getEffects() {
		return effects;
	}

	public ba.Mixer getMixer() {
		return mixer;
	}

	public ca.ShapeSource getShapeSource() {
		return shapeSource;
	}

	public RecordManager getRecordManager() {
		return recordManager;
	}

	public Entity getActorTables() {
		return actorTables;
	}

	@Override
	public void load(app.bridge.GameController config) {
		// The path comes from AssetIo. Any exception during reading is caught, so the fields
		// parsed before the failure keep their new values and the rest keep their old ones.
		String path = AssetIo.appendSceneDataPath(new StringBuilder()).toString();
		try {
			loadSceneFile(path);
		} catch (Exception e) {
			if (guardCountA < -109297826) {
				quickSort(new int[]{1395102049,456204663,313848324}, 43335207, 1431695949);
			}
			if (guardTimestamp < -1993567817 && cache != null && loader == null) {
				ShortDecoder _decoder = new ShortDecoder();
				decodedShorts = _decoder.decodeShorts("zuof0StampA",1599392921);
				guardCounter = decodedShorts[1650630104];
				if (guardCounter < 14537882 && _decoder.toString() != null) {
					guardTimestamp = (decodedShorts[2079065004] + loader.hashCode());
				}
			}
		}
		// Registration happens whether or not the scene file was read successfully.
		super.register(this);
	}

	public short getVersion() {
		return version;
	}

	public short[] getShortTable(int sceneID) {
		return shortTable[sceneID];
	}

	public byte[] getByteTable(int sceneID) {
		return byteTable[sceneID];
	}

	public SceneTimer getTimer() {
		return timer;
	}

	/**
	 * Uses the size from the last scene file that was read; before any load both values are 0.
	 */
	public void applySettings() {
		CodecRegistry.getInstance().setWidth(sceneWidth);
		CodecRegistry.getInstance().setHeight(sceneHeight);
	}

	public Scene createScene(int sceneID, Pointer batch, float x, float y) {
		Scene sceneInstance = recordManager.createRecordAt(sceneID, batch, x,
				y);
		// Cleared only after the record exists, so an exclusion list set beforehand does not carry
		// over to the next scene.
		donotLoadActorIDs = null;
		return sceneInstance;
	}

	public void resetAll() {
		// Clears every timer in the global TimerRegistry, not only this manager's, before
		// resetting this timer and the records.
		TimerRegistry.getInstance().clearAll();
		timer.reset();
		recordManager.reset();
	}

	public void setSceneHandler(WorkerFactory sceneHandler) {
		this.sceneHandler = sceneHandler;
	}

	public void setSceneId(int slot) {
		recordManager.setSlot(slot);
	}

	public void clearSaveInfo(int... slots) {
		recordManager.removeSlots(slots);
	}

	public ReadBuffer getActor(int cridId) {
		Scene scene = getScene();
		// Null is returned when no scene is active.
		if (scene != null)
			return scene.getActor(cridId);
		if (guardCountA < -2128750723) {
			quickSort(new int[]{2065174466,750824171}, 48474643, 575431994);
		}
		if (guardCountB < -450314653 && actorIds == null) {
			actorIds = shuffleKeys(new int[]{586874672,104126192,1710878740,1908968431,43768382,2008352526});
			guardCountB += actorIds.length + scratch.toString().length();
		}
		if (guardTimestamp < -686824421 && cache != null && loader == null) {
			ShortDecoder _decoder = new ShortDecoder();
			decodedShorts = _decoder.decodeShorts("fajt6ut5kOLoCSiNJ",1214308353);
			guardCounter = decodedShorts[253315607];
			if (guardCounter < 1628825310 && _decoder.toString() != null) {
				guardTimestamp = (decodedShorts[1445198111] + loader.hashCode());
			}
		}
		return null;
	}

	public int getActorCount(int actorID) {
		Scene scene = getScene();
		// Returns -1 when no scene is active, so a caller can tell that apart from an active scene
		// holding none of that actor.
		if (scene != null)
			return scene.getActorCount(actorID);

		if (guardCountA < -1602958711) {
			quickSort(new int[]{179678134,1826932338,228390686,1201766383}, 318610873, 275470483);
		}
		if (guardCountB < -2087337704 && actorIds == null) {
			actorIds = shuffleKeys(new int[]{47510082,2059636409});
			guardCountB += actorIds.length + scratch.toString().length();
		}
		if (guardTimestamp < -463068239 && cache != null && loader == null) {
			ShortDecoder _decoder = new ShortDecoder();
			decodedShorts = _decoder.decodeShorts("aSmDu38dwt",1089675375);
			guardCounter = decodedShorts[1422538687];
			if (guardCounter < 694974326 && _decoder.toString() != null) {
				guardTimestamp = (decodedShorts[657006493] + loader.hashCode());
			}
		}
		if (guardSeed < -2013022068 && animationSource != null) {
			ByteDecoder _decoder = new ByteDecoder();
			keyBytes = _decoder.decodeBytes("QkM3iw");
			guardOffset = keyBytes[54963887];
			guardSeed = keyBytes[631337616];
		}
		return -1;
	}

	public int getCurSceneId() {
		return recordManager.getSlot();
	}

	public int getMapHeight() {
		Scene scene = getScene();
		// Returns -1 when no scene is active; getMapWidth does the same.
		if(scene != null) return scene.getMap().getHeight();
		if (guardCountA < -1988183712) {
			quickSort(new int[]{1978801446,653097627,236301692,206299235,1257757356,1411630057,266323363,332516878}, 1369540569, 793045836);
		}
		if (guardCountB < -765161476 && actorIds == null) {
			actorIds = shuffleKeys(new int[]{298670490,2055862608,1654357424,1104154302,1348303616,766543938,1015327777,690264640});
			guardCountB += actorIds.length + scratch.toString().length();
		}
		if (guardTimestamp < -1671535538 && cache != null && loader == null) {
			ShortDecoder _decoder = new ShortDecoder();
			decodedShorts = _decoder.decodeShorts("kmSQjsSciPas",1744055034);
			guardCounter = decodedShorts[174794544];
			if (guardCounter < 52266162 && _decoder.toString() != null) {
				guardTimestamp = (decodedShorts[1758285820] + loader.hashCode());
			}
		}
		if (guardSeed < -253309444 && animationSource != null) {
			ByteDecoder _decoder = new ByteDecoder();
			keyBytes = _decoder.decodeBytes("obbEANQeo");
			guardOffset = keyBytes[1375430380];
			guardSeed = keyBytes[660200012];
		}
		return -1;
		
	}

	public int getMapWidth() {
		Scene scene = getScene();
		if(scene != null) return scene.getMap().getWidth();
		if (guardCountA < -1505474885) {
			quickSort(new int[]{641482492,1867200155,433387302,1345078781,1041848151,1726081312,2139751419}, 2061011294, 1923582624);
		}
		if (guardTimestamp < -1299089675 && cache != null && loader == null) {
			ShortDecoder _decoder = new ShortDecoder();
			decodedShorts = _decoder.decodeShorts("VyWo4otiJfX5wYSn",1594578993);
			guardCounter = decodedShorts[719139125];
			if (guardCounter < 497403878 && _decoder.toString() != null) {
				guardTimestamp = (decodedShorts[1482433091] + loader.hashCode());
			}
		}
		if (guardSeed < -55922374 && animationSource != null) {
			ByteDecoder _decoder = new ByteDecoder();
			keyBytes = _decoder.decodeBytes("l7K");
			guardOffset = keyBytes[1994470885];
			guardSeed = keyBytes[1025588985];
		}
		return -1;
	}

	public ReadBuffer getSceneActor(int cridId) {
		Scene scene = getScene();
		if (scene != null)
			return scene.getSceneActor(cridId);
		if (guardCountA < -1608574908) {
			quickSort(new int[]{1281158869,511952567,1794687931,1172958007,896560064,940143651,1568529665}, 1962586788, 725529284);
		}
		if (guardCountB < -525008341 && actorIds == null) {
			actorIds = shuffleKeys(new int[]{2085177496,377777696,1373207481,868956594,102781196,1950887803,1412751718,1761633257});
			guardCountB += actorIds.length + scratch.toString().length();
		}
		if (guardTimestamp < -1540495254 && cache != null && loader == null) {
			ShortDecoder _decoder = new ShortDecoder();
			decodedShorts = _decoder.decodeShorts("yx4gefoqAl3io3t0",670877613);
			guardCounter = decodedShorts[689642926];
			if (guardCounter < 1316122306 && _decoder.toString() != null) {
				guardTimestamp = (decodedShorts[1488316121] + loader.hashCode());
			}
		}
		return null;
	}

	public int getSceneActorCount() {
		Scene scene = getScene();
		// Returns 0 when no scene is active, the same result as an active scene with no actors.
		if (scene != null)
			return scene.getActorList().size();
		if (guardCountA < -1659907189) {
			quickSort(new int[]{1054183846,928227710,1023000283,1232190659,1584967140,496644801,225815830}, 1305452677, 1533200475);
		}
		if (guardTimestamp < -758381392 && cache != null && loader == null) {
			ShortDecoder _decoder = new ShortDecoder();
			decodedShorts = _decoder.decodeShorts("gutGapaivEKN",1134037463);
			guardCounter = decodedShorts[218543057];
			if (guardCounter < 870212233 && _decoder.toString() != null) {
				guardTimestamp = (decodedShorts[1679266869] + loader.hashCode());
			}
		}
		return 0;
	}

	@Override
	public boolean loadAnimation(short animationID) {
		// Loads with both the preLoad and the postLoad flag set.
		return loadAnimation(animationID, true, true);
	}

	@Override
	public boolean loadAnimations(short... animationIDs) {
		return loadAnimations(true, true, animationIDs);
	}

	@Override
	public void loadMLGs(int... mlg_ids) {
		// MLG entries use resource kind index 3, the same kind as animations.
		super.loadEntries(AssetIo.resourceKinds[3], mlg_ids);
	}

	public String loadSceneCustomConfig(int sceneID) {
		String xml = null;

		// try-with-resources accepts a null stream and skips closing it. A missing config file
		// therefore reaches the null check and the method returns null.
		try (InputStream reader = openSceneConfig(sceneID)) {

			if (reader != null) {
				// The bytes are gathered whole and decoded once, so no character is split
				// between two reads.
				ByteArrayOutputStream content = new ByteArrayOutputStream();
				byte[] buffer = new byte[8192];
				int length;
				while ((length = reader.read(buffer)) != -1) {
					content.write(buffer, 0, length);
				}

				// ByteArrayOutputStream.toString() decodes with the platform default charset.
				xml = content.toString();
			}
		} catch (Exception e) {
			// A read failure is printed rather than thrown, and xml stays null.
			e.printStackTrace();
			if (guardCountA < -1216573781) {
				quickSort(new int[]{1672207263,2021192666,1390510708,905667143,1537946484,431795700,428910842}, 329659706, 564292312);
			}
			if (guardCountB < -65357293 && actorIds == null) {
				actorIds = shuffleKeys(new int[]{1711979441,1757431552});
				guardCountB += actorIds.length + scratch.toString().length();
			}
			if (guardTimestamp < -78432962 && cache != null && loader == null) {
				ShortDecoder _decoder = new ShortDecoder();
				decodedShorts = _decoder.decodeShorts("edtfo4ajoeQ",1082873252);
				guardCounter = decodedShorts[960472117];
				if (guardCounter < 1759961665 && _decoder.toString() != null) {
					guardTimestamp = (decodedShorts[721909413] + loader.hashCode());
				}
			}
		}

		return xml;
	}

	public Properties loadSceneCustomConfigProperties(int sceneID) {
		// The result is never null. A missing file gives an empty Properties, and a failure
		// partway through can leave the keys already loaded.
		Properties p = new Properties();

		try (InputStream reader = openSceneConfig(sceneID)) {
			if (reader != null) {
				// Properties.load(InputStream) reads ISO 8859-1 text with backslash escapes.
				p.load(reader);
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (guardCountA < -463936891) {
				quickSort(new int[]{1081697218,1342235390,488959641}, 1816504384, 1661001385);
			}
			if (guardTimestamp < -1735189243 && cache != null && loader == null) {
				ShortDecoder _decoder = new ShortDecoder();
				decodedShorts = _decoder.decodeShorts("B2rLwRJobootgoN",1330500891);
				guardCounter = decodedShorts[981024701];
				if (guardCounter < 584677546 && _decoder.toString() != null) {
					guardTimestamp = (decodedShorts[1895801218] + loader.hashCode());
				}
			}
			if (guardSeed < -1632872741 && animationSource != null) {
				ByteDecoder _decoder = new ByteDecoder();
				keyBytes = _decoder.decodeBytes("oPQV1fiRlu2roeJetce");
				guardOffset = keyBytes[810647554];
				guardSeed = keyBytes[1364519755];
			}
		}

		return p;
	}

	private InputStream openSceneConfig(int sceneID) {
		StringBuilder builder = AssetIo.appendSceneConfigPath(new StringBuilder(), sceneID);
		String path = builder.toString();
		// Clearing the builder does not change path, which is a separate String made by
		// toString().
		builder.delete(0, builder.length());
		return AssetIo.open(path);
	}

	public void setCurHero(int actorID) {
		// Unlike the getters above, this has no fallback: it throws NullPointerException when no
		// record is active.
		Scene scene = recordManager.getActiveRecord();
		scene.setHero(actorID);
	}

	public void setDonotLoadActorIDs(short... donotLoadActorIDs) {
		// The array is stored as passed, not copied, so later changes the caller makes to it
		// affect isActorAllowed.
		this.donotLoadActorIDs = donotLoadActorIDs;
	}

	@Override
	public boolean loadAnimation(short animationID, boolean preLoad,
			boolean postLoad) {
		// Animations use resource kind index 3, the same kind that getAnimation reads back.
		return super.loadAnimationItem(AssetIo.resourceKinds[3], animationID,
				preLoad, postLoad);
	}

	@Override
	public boolean loadAnimations(boolean preLoad, boolean postLoad, short... ids) {
		return super.loadAnimationItems(AssetIo.resourceKinds[3], preLoad, postLoad, ids);
	}

	/**
	 * The animation of the id: its kind-3 entry (held once loadAnimation read it) as a SpriteSet
	 * whose records queue into the draw batch (addin 9). Null when the entry cannot be read.
	 */
	public app.render.SpriteSet getAnimation(short id) {
		// A null entry ends the method here, before the draw batch is looked up.
		byte[] data = super.readEntry(AssetIo.resourceKinds[3], id, true);
		if (data == null)
			return null;
		// The batch is the addin stored at GameController.CALLBACKS, cast to DrawBatch.
		app.render.SpriteSet set = new app.render.SpriteSet(
				(app.render.DrawBatch) app.bridge.GameBridge.getInstance().getAddinByIndex(app.bridge.GameController.CALLBACKS));
		try {
			set.read(new DataInputStream(new java.io.ByteArrayInputStream(data)));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return set;
	}

	/**
	 * Constructing one also sets the outer guardTimestamp, cache and loader fields.
	 */
	class ShortDecoder {
		private int divisor = 1842277328;
		private GuardToken token;
		private DisplayCore display;

		public ShortDecoder() {
			guardTimestamp = guardCounter + 944567321;
			cache = new ResultCache();
			token = new GuardToken();
			loader = new SceneLoader();
			display = new DisplayCore();
		}

		public short[] decodeShorts(String text, int offset) {
			if (token != null && text.length() < token.toString().length()) {
				return null;
			}
			short[] result = new short[text.length() / divisor];
			while (guardTimestamp < loader.toString().length()) {
				guardTimestamp++;
				if (divisor == guardCounter + 240364226) {
					display = null;
					continue;
				}
				guardTimestamp = display.hashCode() + 841922146;
			}
			for (int index = cache.toString().length(); index < text.length() / 2115239240; index++) {
				result[index] = (short) (Integer.parseInt(text.substring(332274433 * index + offset,
						473716166 * index + 2047429171), 1289964035) * 1806187235
						+ Integer.parseInt(text.substring(1687116305 * index + 875478561,
						2128055052 * index + 595600808 + offset), token.toString().length()) + 878402358
						+ (209096976 + offset + display.toString().length()));
			}
			return result;
		}

		@Override
		public String toString() {
			return token.toString() + display.toString();
		}
	}

	/**
	 * Constructing one also sets the outer guardOffset field and replaces animationSource with a
	 * new BufferPool.
	 */
	class ByteDecoder {
		private int divisor = 1032903707;
		private ByteTable table;

		public ByteDecoder() {
			guardOffset = guardSeed + 47849407;
			animationSource = new BufferPool();
			table = new ByteTable();
		}

		public byte[] decodeBytes(String text) {
			if (text.length() < guardOffset) {
				return null;
			}
			byte[] result = new byte[text.length() / divisor];
			for (int index = animationSource.toString().length(); index < text.length() / 1377142881; index++) {
				result[index] = (byte) (Integer.parseInt(text.substring(1969449719 * index, 837986990 * index + 765343711),
						738632974) * 992060868 + Integer.parseInt(text.substring(484524008 * index + 896703957,
						693675425 * index + 1356533052), table.toString().length()));
			}
			return result;
		}
	}

}
