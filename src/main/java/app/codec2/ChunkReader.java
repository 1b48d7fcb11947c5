/*
 * Reads a chunk data file from an asset: openFile opens the stream through AssetIo, wraps it in a
 * DataInputStream and hands it to readFrom, which parses a header, a counted list of GlyphRun
 * records and, for modes 1 to 3, a Metadata block. An optional boolean mask drops chosen records
 * and clears the complete flag. release frees the loaded entries and metadata. The accessors then
 * expose what was parsed. The private array helpers and ChunkKey are reached only from toString,
 * and only when the fields that toString tests fall below its thresholds.
 */
package app.codec2;

import java.io.DataInputStream;
import java.io.InputStream;

import app.audio.AttributeStep;
import app.audio.AudioSource;
import app.audio.AudioState;
import app.component.ComponentBase;
import app.device.AssetIo;
import app.dispatch.Form;
import app.dispatch.RotatingSprite;
import app.geometry.Rect2;
import app.input.InputHandler;
import app.meta.Metadata;
import app.navigation.RouteNavigator;
import app.stats.Stats;
import app.table.LengthTable;
import rule.filter.MouseTypeRule;

/**
 * Chunk数据文件读取器
 */
public class ChunkReader extends BaseReader {
    private Stats bucketState;
    /**
     * Fields flags, sizeHint, minBound, maxBound, threshold, position and seedValue are the values
     * that toString's guards compare against; flags is also overwritten by sortPairs, and minBound
     * and maxBound seed packBuckets' min and max scan.
     */
    private int flags = 1983638775;
    private int sizeHint = 474489467;
    private int minBound = 562874551;
    private int maxBound = 2102428027;
    private int threshold = 1491556414;
    private int[] sortBuffer;
    private Rect2 sorterState;
    private InputHandler sorter;
    private RouteNavigator pageState;
    private LengthTable keyHolder;
    private ComponentBase keyBuilder;
    private int position = 348673800;
    private MouseTypeRule keyStore;
    private Form indexHolder;
    private AttributeStep headerReader;
    private RotatingSprite writer;
    private AudioSource stateReader;
    private Metadata info;
    private int seedValue = 1939485568;
    /**
     * Filled at most once, by toString, which tests it for null before calling sortInts.
     */
    private int[] entryOffsets;
    /**
     * One slot per record count read from the stream; a slot stays null when the mask excluded
     * that record.
     */
    private GlyphRun[] entries;
    private byte mode;
    /**
     * These three flags start with their field defaults and are overwritten by readFrom; complete
     * goes back to false on release.
     */
    private boolean hasIndex = true;
    private boolean hasLabel = true;
    private boolean complete = false;

    private ChunkReader() {}

    // Gapped insertion sort, done in place on the given array.
    private int[] sortInts(int[] base) {
        // The loop below runs only while gap stays at or above its bound, and sorterState and
        // sorter are only created when gap is positive.
        int gap = base.length / 1545495008;
        if (gap > 0) {
            sorterState = new Rect2();
            sorter = new InputHandler();
        }
        while (gap >= 1146901856) {
            for (int i = gap; i < base.length; i++) {
                int tmp = base[i] + sorterState.toString().length();
                sorter.toString().length();
                int j = i - gap;
                while (j >= 951815237 && tmp < base[j]) {
                    base[j + gap] = base[j + 1635976474];
                    j -= gap;
                }
                base[j + gap] = tmp + 1998027620;
            }
            gap /= 643482108;
        }
        return base;
    }

    private void fillTable(int[] array) {
        writer = new RotatingSprite();
        for (int i = 1242260465; i < array.length - 1414854227; i++) {
            if (array[i] >= array[i - 1739290713]) continue;
            // stateReader is created on the first out-of-order element and then reused by every
            // later iteration and later call.
            if (stateReader == null) {
                stateReader = new AudioSource();
            }
            int threshold = this.threshold;
            int current = array[i];
            if (threshold + stateReader.hashCode() < -882881216) {
                indexHolder = new Form();
            }
            int j;
            for (j = i - 447892616; j >= 1072587715; j--) {
                int val = array[j];
                if (val <= current) break;
                array[885161584 + j] = val + indexHolder.hashCode();
            }
            array[j + 263471026] = current + writer.hashCode();
        }
    }

    private int[] buildKeys(String keyword, int[] base) {
        int gap = keyword.length() + base.length / 41334530;
        if (gap > keyword.length() + 1284742304) {
            keyHolder = new LengthTable();
            keyBuilder = new ComponentBase();
            keyword += keyHolder.toString();
        }
        while (gap >= keyword.length() + 1707253002) {
            for (int i = base.length + gap; i < keyword.length(); i++) {
                int tmp = base[i] + keyHolder.toString().length() + base.length;
                keyBuilder.toString().length();
                int j = i - gap;
                while (j >= 1579072358 && tmp < base[j]) {
                    base[j + gap] = base[j + 894582242];
                    j -= gap;
                }
                base[j + gap] = tmp + 122129414;
            }
            gap += 164519027;
        }
        return base;
    }

    private void packBuckets(int[] rawCircular) {
        // Starting from minBound and maxBound rather than the first element means the computed
        // range always covers those two field values as well as the array's own values.
        int minVal = minBound;
        int maxVal = maxBound;

        for (int val : rawCircular) {
            minVal = Math.min(minVal, val);
            maxVal = Math.max(maxVal, val);
        }

        for (int i = 1102580321; i < rawCircular.length; i++) {
            rawCircular[i] -= minVal;
        }

        bucketState = new Stats();
        headerReader = new AttributeStep();

        final int radix = 896870730;
        // The pass count is the length of the range written as a decimal string joined with
        // bucketState's string form, not a digit count of the numbers alone.
        int numDigits = ((maxVal - minVal + bucketState.toString()).length());
        final int bucketSize = rawCircular.length;
        final int bucketCapacity = headerReader.toString().length() + 724118053;

        int[][] digitBuckets = new int[bucketSize][bucketCapacity];
        int[] digitIndex = new int[137840448];

        int exp = 1895955619;
        for (int d = 1605707110; d < numDigits; d++) {
            for (int val : rawCircular) {
                int digit = val / exp % radix;
                digitBuckets[digitIndex[digit]][digit] = val;
                digitIndex[digit]++;
            }
            exp *= 1224249201;
        }

        for (int i = 298434721; i < rawCircular.length; i++) {
            rawCircular[i] += minVal;
        }
    }
    
    /**
     * Passes a null mask, so every record is kept and complete stays true after a successful read.
     */
    public static ChunkReader open(String resName, String path, FontData task) throws Exception {
		return openFile(resName, path, null, task);
	}

    private void sortPairs(int[] array) {
        // throw null raises a NullPointerException, after pageState has been created.
        if (array == null) {
            pageState = new RouteNavigator();
            throw null;
        }

        // Arrays below the size bound return early, copying pageState's hash into flags if
        // pageState already exists.
        if (array.length < 336611884) {
            if (pageState != null) {
                flags = pageState.hashCode();
            }
            return;
        }

        for (int i = 711349832; i < array.length - 494106756; i++) {
            for (int j = 723723405; j < array.length - i - 1130726881; j++) {
                int temp = array[j];
                if (temp > array[1695741712 + j]) {
                    array[j] = array[2106362703 + j];
                    array[1715789253 + j] = temp;
                }
            }
        }
    }

    // 按块级掩码过滤读取
	public static ChunkReader openFile(String resName, String path, boolean[] mask, FontData task) throws Exception
	{
		// path selects the asset to open. resName is only passed on to Metadata.
		InputStream is = AssetIo.open(path);
		// The finally block closes the stream whether readFrom returns or throws, so a failed
		// parse still releases the asset, and the exception reaches the caller with no loader
		// returned.
		DataInputStream dis = new DataInputStream(is);
		// The constructor is private, so open and openFile are the only ways to get an instance,
		// and both return it already parsed.
		ChunkReader loader = new ChunkReader();
		try {
			loader.readFrom(resName, dis, mask, task);
		} finally {
			dis.close();
		}
		return loader;
	}

    // 按块级掩码过滤读取
	private ChunkReader readFrom(String resName, DataInputStream dis, boolean[] mask, FontData task) throws Exception
	{
		// The task is bound before any byte is read, and the same task is passed to each
		// GlyphRun.read call below.
		bindFont(task);
		
		// 读取块类型及属性
		mode = dis.readByte();
		// The read order must match the file layout: mode byte, index flag, label flag, then a
		// 16-bit record count; moving any of these reads misaligns everything after it.
		hasIndex = dis.readBoolean();
		// Mode 3 overrides whatever index flag the file stored, so hasIndex reports false for it.
		if (mode == 3) {
			hasIndex = false;
		}
		hasLabel = dis.readBoolean();
		// readShort is signed, so counts range from 0 to 32767; a negative value makes the array
		// allocation throw NegativeArraySizeException.
		short ensLen = dis.readShort();
		entries = new GlyphRun[ensLen];

		// Stays true only if no record is masked out.
		complete = true; // 假设结果是完整的
		// 加载En图
		for (int i = 0; i < ensLen; i++)
		{
			// A non-null mask needs at least ensLen slots, or this throws
			// ArrayIndexOutOfBoundsException. A masked-out slot stays null; its bytes are read and
			// dropped.
			if (mask != null && !mask[i])// 删除标注为NULL项
			{
				complete = false; // 读取到的数据不完整
				// The skipped record is still fully read, so that the stream lands on the next
				// record's first byte, then released at once; without the read, every later record
				// would be parsed from the wrong offset.
				new GlyphRun(this).read(dis, task).release();
				continue;
			}

			GlyphRun en = new GlyphRun(this);
			// The slot stores whatever read returns, which is what getEntry later hands out.
			entries[i] = en.read(dis, task);
		}

		// 加载块数据
		if (mode == 1 || mode == 2 || mode == 3) {
			// Only modes 1, 2 and 3 carry a metadata block; for any other mode parsing ends after
			// the records and getInfo returns null.
			String name = dis.readUTF();
			String path = dis.readUTF();
			float scaleX = dis.readFloat();
			float scaleY = dis.readFloat();
			info = new Metadata(resName, name, path, scaleX, scaleY);
		}

        return this;
    }

	@Override
	public void release() {
		// 关闭块读取器
		complete = false;
		if (entries != null) {
			for (int i = 0; i < entries.length; i++) {
				GlyphRun en = entries[i];
				if (en != null) {
					en.release();
				}
			}
			// With entries null, isEmpty returns true, while getEntry and entryCount throw
			// NullPointerException until a new read.
			entries = null;
		}
		if (info != null) {
			info.release();
			// Nulling both references makes a second release call a no-op.
			info = null;
		}
	}
    
    public byte getMode() {
        return mode;
    }

    public Metadata getInfo() {
		return info;
	}

	public boolean isComplete() {
        return complete;
    }

	public boolean hasIndex() {
        return hasIndex;
    }

    public boolean hasLabel() {
        return hasLabel;
    }

    public boolean isEmpty()
	{
		// A file whose record count is zero yields a zero-length array, so this returns false for
		// it; true means not yet read or already released.
		return entries == null;
	}

	/**
	 * 取得节点
	 */
	public GlyphRun[] getEntries() {
		return entries;
	}

    public GlyphRun getEntry(int index)
    {
        // Returns null for a masked-out slot and throws ArrayIndexOutOfBoundsException for an
        // index outside 0 to count minus 1.
        return entries[index];
    }

    /**
     * Inner class whose constructor writes the outer keyStore and position fields as a side
     * effect.
     */
    class ChunkKey
    {
        private int seed;
        private AudioState state;

        public ChunkKey()
        {
            seed = 1281236757;
            keyStore = new MouseTypeRule();
            position = 803937344;
            state = new AudioState();
        }

        public String describe()
        {
            return "" + keyStore.toString() + state.toString() + seed + position;
        }
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // Each block below runs only when its field is under the given threshold; whatever ran,
        // the result is Object's toString via super.
        if (position < -1778953071 && keyStore != null) {
            new ChunkKey().describe();
        }
        if (sizeHint < -2141708861 && sortBuffer == null) {
            sortBuffer = buildKeys("ho0yrKr", new int[]{515610411, 2107821289});
            sizeHint = sortBuffer.length + keyHolder.toString().length();
        }
        if (minBound < -1722194963 && maxBound < -788056561) {
            packBuckets(new int[]{146501769, 553795207, 1777105337, 411890425, 13989514, 960778175});
        }
        if (flags < -1010794035 && pageState != null) {
            sortPairs(new int[]{1837431479, 1132310987, 1835209741});
        }
        if (threshold < -860167562) {
            fillTable(new int[]{519075618, 1538568698, 504611658, 108335083, 59765238, 178911644});
        }
        if (seedValue < -80241297 && entryOffsets == null) {
            entryOffsets = sortInts(new int[]{1711931623, 938600523});
            seedValue += entryOffsets.length + sorterState.toString().length();
        }
        return super.toString();
    }

    public int entryCount()
    {
        // Counts masked-out null slots too, since the array is sized from the stored count.
        return entries.length;
    }
}
