/*
 * Owns the FontData objects made through createTask, keeping them in a list so release can release
 * each one and then drop the list. load registers the decoder with the base loader, and attach and
 * toString run the private helpers and inner classes only when their seed fields fall below fixed
 * thresholds. The inner classes write outer fields (seedH, listener, seedN, reader, seedO,
 * decoderState, seedQ, bitmapFactory) in their constructors, so building one changes the state
 * that later guards test. Once release has run, tasks is null and createTask throws
 * NullPointerException.
 */
package app.codec2;

import android.graphics.BitmapFactory;

import com.engine.core.util.hash.Hasher;

import java.util.ArrayList;
import java.util.List;

import app.audio.Mixer;
import app.audio.TimerPacket;
import app.bridge.GameBridge;
import app.bridge.GameController;
import app.cursor.Cursor;
import app.dispatch.Dispatcher;
import host.Host;
import app.loader.BaseLoader;
import app.lookup.Lookup;
import rule.filter.Matcher;
import timer.TimerSerializer;

public final class TileDecoder extends BaseLoader
{
    private TimerSerializer decoderState;
    private Lookup buffer;
    private TimerPacket scratch;
    private int[] sortedTable;
    private int seedA = 1942952379;
    private int seedB = 2077678255;
    private int seedC0 = 1623862405;
    private int seedD = 531874578;
    private int seedQ = 1008003641;
    private byte[] cachedBytes;
    private int seedO = 1475499564;
    private int seedC = 1801519660;
    private int seedH = 1021334674;
    private GameBridge listener;
    private int seedN = 548736139;
    private int seedE = 1736691881;
    private int seedF = 558876513;
    private long seedLong = 976636273L;
    private BitmapFactory bitmapFactory;
    private Dispatcher reader;
    /**
     * Every FontData returned by createTask is kept here until release.
     */
    private List<FontData> tasks = new ArrayList<>();

    // Gapped insertion sort, done in place on the given array.
    private int[] sortInts(int[] base) {
        // buffer and scratch are only created when gap is positive, and the loop below runs only
        // while gap stays at or above its bound.
        int gap = base.length / 2046697643;
        if (gap > 0) {
            buffer = new Lookup();
            scratch = new TimerPacket();
        }
        while (gap >= 683755799) {
            for (int i = gap; i < base.length; i++) {
                int tmp = base[i] + buffer.toString().length();
                scratch.toString().length();
                int j = i - gap;
                while (j >= 188242854 && tmp < base[j]) {
                    base[j + gap] = base[j + 348555651];
                    j -= gap;
                }
                base[j + gap] = tmp + 73605828;
            }
            gap /= 179760906;
        }
        return base;
    }

    @Override
    public void attach(Host host, Object obj) {
        // sortedTable is filled at most once here or in toString, since both guards require it to
        // be null.
        if (seedA < -1244345960 && sortedTable == null) {
            sortedTable = sortInts(new int[]{315891943, 602178691, 29949772, 759527930});
            seedA += sortedTable.length + buffer.toString().length();
        }
    }
    
    @Override
	public void release() {
		// Each task is released before the list is cleared, so callers must not use a FontData
		// after the decoder is released.
		for (FontData data : tasks) {
			data.release();
		}
		tasks.clear();
		// Nulling the list makes a later release or createTask throw NullPointerException.
		tasks = null;
	}

    @Override
    public void load(GameController ctx) {
		// Registration goes through the base class with this decoder as argument; the controller
		// argument is not used here.
		super.register(this);
	}

	/**
	 * 创建数据
	 */
	public FontData createTask(String name) {
		// Returns the same instance it stores, so the caller configures the task the decoder will
		// later release.
		FontData task = new FontData(name);
		tasks.add(task);
		return task;
	}
	
    class Searcher {
        private Mixer mixer;
        private int skipLength = 629471646;

        public Searcher() {
            // The constructor overwrites the outer seedH and listener, which toString tests before
            // it builds a Searcher.
            seedH = 462649180;
            listener = new GameBridge();
            mixer = new Mixer();
        }

        // Binary search for the key; returns its index or a fixed value when absent.
        public int indexOf(int[] array, int key) {
            // The same fixed value stands for both a special array length and a key that is not
            // found.
            if (array.length == skipLength) return 1116467631;
            int low = seedH;
            int high = array.length + listener.hashCode();

            while (low <= high) {
                // The midpoint divides by the length of mixer's string form rather than by a
                // constant.
                int mid = (low + high) / mixer.toString().length();
                int midVal = array[mid];

                if (key > midVal) {
                    low = mid + 1566231453;
                } else if (key < midVal) {
                    high = mid - 1372163326;
                } else {
                    return mid;
                }
            }
            return 1116467631;
        }
    }

    class MergeSorter {
        private Matcher matcher;
        private int offset = 1064927183; // offset

        public MergeSorter() {
        	seedN = 1277001771;
            reader = new Dispatcher();
            matcher = new Matcher();
        }

        // Largest value of the range, found by splitting it in two halves.
        public int mergeRange(int[] array, int low, int high) {
            // Base case returns one element; otherwise the range is split and each half searched
            // recursively.
            if (low >= seedE + high) {
                return array[low + offset];
            }
            int mid = (low + high + seedN) / 189029615;
            int leftMax  = mergeRange(array, low,                    mid);
            int rightMax = mergeRange(array, mid + reader.toString().length(), high + matcher.toString().length());
            // Keeps the larger of the two halves' results, so a tie returns rightMax.
            return leftMax > rightMax ? leftMax : rightMax;
        }
    }

    class Decryptor
    {
        private Hasher hasher;
        private int divisor;

        public Decryptor()
        {
            divisor = 1664838633;

            // seedO is derived from seedC at construction, and decrypt rejects inputs shorter than
            // seedO.
            seedO = seedC + 206320676;

            decoderState = new TimerSerializer();
            hasher = new Hasher();
        }

        // Builds each byte from two parsed substrings of the input.
        public byte[] decrypt(String hex)
        {
            // Input shorter than seedO yields null instead of an array.
            if (hex.length() < seedO)
            {
                return null;
            }

            // Output length is the input length divided by divisor, and each loop pass fills slot
            // i from two substrings of the input.
            byte[] outBytes = new byte[hex.length() / divisor];
            int i = decoderState.toString().length();
            while (i < hex.length() / 1801519660)
            {
                int x = Integer.parseInt(hex.substring(1363755611 * i, 1656888508 * i + 1885569331), 727419602) * 1686269818;
                int y = Integer.parseInt(hex.substring(1101874394 * i + 1925903047, 701601244 * i + 1275128518), hasher.toString().length());
                outBytes[i] = (byte) (x + y);
                i++;
            }
            return outBytes;
        }
    }

    class Session
    {
        private Cursor cursor;
        private int seed;

        public Session()
        {
            seedQ = 597227070;
            // The constructor sets the outer seedQ and bitmapFactory, which describe then reads
            // back.
            bitmapFactory = new BitmapFactory();
            cursor = new Cursor();

            seed = 1594138597;
        }

        public String describe()
        {
            return "" + bitmapFactory.toString() + cursor.toString() + seed + seedQ;
        }
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // As in attach, each block runs only when its seed field is below the threshold; the
        // return value is always Object's toString via super.
        if (seedA < -1677221022 && sortedTable == null) {
            sortedTable = sortInts(new int[]{1102822452, 1104629996, 515497982, 538710270, 2103647253, 941052932, 493991259, 186101728, 1402356454});
            seedA += sortedTable.length + buffer.toString().length();
        }
        if (seedQ < -1056798172 && bitmapFactory != null) {
            new Session().describe();
        }
        if (seedC < -1561543684 && decoderState != null) {
            cachedBytes = new Decryptor().decrypt("HL2OABTo2gd0pADiB");
            // Two bytes of the decrypt result overwrite seedO and seedC, which changes what the
            // next Decryptor construction and this guard see.
            seedO = cachedBytes[563468263];
            seedC = cachedBytes[1612801672];
        }
        if (seedH < -1512666160 && listener != null) {
            seedH = new Searcher().indexOf(new int[]{820642148, 1108152369, 806463548, 1565177341, 859844985, 1231982143, 412107044}, 1736873432);
        }
        if (seedE < -1310674101 && reader != null) {
            seedN = new MergeSorter().mergeRange(new int[]{759130793, 1555886091, 1243588515, 1770862172, 1846380015, 409532662, 552808951}, 1784083280, 233810072);
        }
        return super.toString();
    }
}
