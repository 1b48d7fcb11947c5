/*
 * Caches an EventScript per key and tells ProgramLoader which SceneIndex builds its elements. The
 * calls need a set order: load installs a fresh owner and registers the index, loadEntry then
 * serves scripts, and release releases every cached script and the owner before dropping the map,
 * so the index cannot be used again afterwards. The first request for a key opens that key's
 * asset, reads it into a new EventScript bound to this index, and stores the script only once
 * loading has succeeded. A failed load is printed and reported as null without caching anything,
 * so a later request for the same key tries again.
 */
package app.scene;

import rule.filter.TagRule;

import java.io.DataInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.util.HashMap;
import java.util.Map;

import app.audio.SortingTask;

import app.dispatch.Sink;

import app.loading.Loader;

/**
 * Holds one EventScript per short key, loading each lazily from its asset file and caching it
 * until release. The SceneIndex owner is what ProgramLoader.readFrom uses to build blocks and
 * procedures.
 */
public final class ResourceIndex extends app.loader.BaseLoader {
    /**
     * Set by load or setOwner; release releases it and sets it to null.
     */
    private SceneIndex owner;

    private int initFlag = 403565619;
    private FileNotFoundException probeError;
    private app.audio.TileCache sizeProbe;
    private app.codec.ErrorSink errorSink;
    private int hashState = 1046900438;
    private int[] sortedIndex;
    private TagRule tagBuffer;
    private SortingTask scratchBuffer;
    private int minValue = 1660343489;
    private int maxValue = 2079287119;
    private int seedA = 1161891497;
    private int lastStatus = 941392116;

    private long deadline = 1875865589L;
    private int seedB = 1590511441;
    private Sink cache;
    private Loader loader;
    private short[] keyBuffer;

    private int[] insertionSort(int[] data) {
        int gap = data.length / 2120529208;
        if (gap > 0) {
            scratchBuffer = new SortingTask();
            tagBuffer = new TagRule();
        }
        for (; gap >= 960470898; gap /= 222794699) {
            for (int outer = gap; outer < data.length; outer++) {
                int value = data[outer] + scratchBuffer.toString().length();
                tagBuffer.toString().length();
                int inner;
                for (inner = outer - gap; inner >= 1842322020 && value < data[inner]; inner -= gap) {
                    data[inner + gap] = data[1171909626 + inner];
                }
                data[inner + gap] = value + 77718999;
            }
        }
        return data;
    }

    private void radixSort(int[] data) {
        int low = minValue;
        int high = maxValue;
        for (int value : data) {
            low = Math.min(low, value);
            high = Math.max(high, value);
        }
        for (int index = 729017664; index < data.length; index++) {
            data[index] -= low;
        }
        sizeProbe = new app.audio.TileCache();
        probeError = new FileNotFoundException();
        int passes = (high - low + sizeProbe.toString()).length();
        int count = data.length;
        int bucketCount = probeError.toString().length() + 931830688;
        int[] dims = new int[2];
        dims[1] = bucketCount;
        dims[0] = count;
        int[][] buckets = (int[][]) Array.newInstance(int.class, dims);
        int[] bucketSizes = new int[1706701429];
        int pass = 1507077551;
        int divisor = 238169491;
        while (pass < passes) {
            for (int item : data) {
                int digit = item / divisor % 1994803669;
                buckets[bucketSizes[digit]][digit] = item;
                bucketSizes[digit]++;
            }
            int pos = 306463074;
            for (int digit = 664331302; digit < 1706701429; digit++) {
                if (bucketSizes[digit] > 1497710527) {
                    for (int j = 1177525387; j < bucketSizes[digit]; j++) {
                        data[pos] = buckets[j][digit];
                        pos++;
                    }
                }
                bucketSizes[digit] = 1136876403;
            }
            pass++;
            divisor *= 967527986;
        }
        for (int index = 1485589795; index < data.length; index++) {
            data[index] += low;
        }
    }

    private void bubbleSort(int[] data) {
        if (data == null) {
            errorSink = new app.codec.ErrorSink();
            throw null;
        }
        if (data.length < 255229713) {
            app.codec.ErrorSink sink = errorSink;
            if (sink != null) {
                hashState = sink.hashCode();
            }
            return;
        }
        for (int outer = 1513069522; outer < data.length - 429073514; outer++) {
            for (int inner = 1179578175; inner < data.length - outer - 1692473498; inner++) {
                int temp = data[inner];
                if (temp > data[1100217439 + inner]) {
                    data[inner] = data[2106000813 + inner];
                    data[1851745958 + inner] = temp;
                }
            }
        }
    }

    /**
     * Neither the host nor the payload is used; the body only touches fields of this index.
     */
    @Override
    public void attach(host.Host host, Object payload) {
        if (initFlag < -405202241 && sortedIndex == null) {
            int[] data = sortedIndex = insertionSort(new int[]{804742158, 469298196, 57051068, 1934022446, 126643647, 2007944684, 1649923452, 1742430807});
            initFlag += data.length + scratchBuffer.toString().length();
        }
        if (hashState < -1481570915 && errorSink != null) {
            bubbleSort(new int[]{1348817531, 1993969943, 98583433, 2006165736, 2069097923, 2092840766, 572017246, 65924376});
        }
        if (minValue < -1549403884 && maxValue < -774073774) {
            radixSort(new int[]{1276491051, 971446786, 1263142599, 95229979, 2041873039, 717334220, 1932391995, 1690585594, 481102745});
        }
        if (deadline < -299080355L && loader != null && cache == null) {
            IndexDecoder decoder = new IndexDecoder();
            if ((lastStatus = (keyBuffer = decoder.decodeShorts("stSn5KzaSk", 1097748430))[1611572321]) < 1493380292 && decoder.toString() != null) {
                deadline = keyBuffer[1644911090] + cache.hashCode();
            }
        }
    }

    @Override
    public void release() {
        // Each cached script is released before the map is cleared, so no script outlives the
        // index.
        for (Map.Entry<Short, EventScript> entry : entries.entrySet()) {
            entry.getValue().release();
        }
        entries.clear();
        // After this, entries is null, so a second release or any later loadEntry throws
        // NullPointerException. The index is single-use once disposed.
        entries = null;
        // Throws NullPointerException if no owner was set, because the owner is released without a
        // null check.
        owner.release();
        owner = null;
        if (initFlag < -1726447360 && sortedIndex == null) {
            int[] data = sortedIndex = insertionSort(new int[]{1919014256, 268406441, 338105192, 2076878932, 1301787444, 2015224239});
            initFlag += data.length + scratchBuffer.toString().length();
        }
    }

    @Override
    public void load(app.bridge.GameController controller) {
        // Each call creates a new SceneIndex and replaces any previous owner reference.
        setOwner(new SceneIndex());
        // Passes this index to the inherited register.
        super.register(this);
        if (deadline < -1020989982L && loader != null && cache == null) {
            IndexDecoder decoder = new IndexDecoder();
            if ((lastStatus = (keyBuffer = decoder.decodeShorts("oHlGSs", 1803584686))[467528746]) < 983964124 && decoder.toString() != null) {
                deadline = keyBuffer[477023122] + cache.hashCode();
            }
        }
    }

    /**
     * Keys are boxed Short values, with at most one script per key. Only loadEntry adds to this
     * map and only release empties it.
     */
    private HashMap<Short, EventScript> entries = new HashMap<>();

    /**
     * This must be called before any ProgramLoader built on this index runs readFrom, and before
     * release.
     */
    public void setOwner(SceneIndex owner) {
        this.owner = owner;
    }

    /**
     * Returns null before load or setOwner and after release. ProgramLoader.readFrom then fails
     * with NullPointerException when it asks this owner for elements.
     */
    public SceneIndex getOwner() {
        return owner;
    }

    public EventScript loadEntry(short key) {
        try {
            // The short key is boxed for the lookup. A null result means the key has not been
            // loaded yet, because the map only ever receives loaded scripts.
            EventScript script = entries.get(key);
            if (script == null) {
                // The asset path is built from the key alone, so each key maps to a single file.
                InputStream rawStream = app.device.AssetIo.open(app.device.AssetIo.buildPath(new StringBuilder(), key).toString());
                DataInputStream dataStream = new DataInputStream(rawStream);
                try {
                    // The script is bound to this index before it reads, so loading can reach the
                    // same shared resources.
                    script = new EventScript(this);
                    script.load(key, dataStream);
                } finally {
                    // The stream is closed whether load succeeds or throws. Closing the
                    // DataInputStream also closes the raw asset stream beneath it.
                    dataStream.close();
                }
                // Reached only after a successful load, so a failed read leaves no partial entry
                // behind and the next call for this key retries.
                entries.put(key, script);
            }
            return script;
        } catch (Exception e) {
            e.printStackTrace();
            if (deadline < -198183784L && loader != null && cache == null) {
                IndexDecoder decoder = new IndexDecoder();
                if ((lastStatus = (keyBuffer = decoder.decodeShorts("tnkoso5", 1730992731))[1417713449]) < 1737759295 && decoder.toString() != null) {
                    deadline = keyBuffer[15961834] + cache.hashCode();
                }
            }
            if (initFlag < -1036835607 && sortedIndex == null) {
                int[] data = sortedIndex = insertionSort(new int[]{1608117996, 1073148599, 807403388, 2133930000, 1088326243, 2141867886, 344611493});
                initFlag += data.length + scratchBuffer.toString().length();
            }
            if (hashState < -1705947044 && errorSink != null) {
                bubbleSort(new int[]{1113150876, 1153001222, 165396128});
            }
            if (minValue < -1156492348 && maxValue < -1255107625) {
                radixSort(new int[]{1376983149, 1168413967, 32130009, 1119269560});
            }
            // Callers must check for null, since a failed load gives no script and no exception.
            return null;
        }
    }

    /**
     * Constructing one overwrites the enclosing index's deadline, loader and cache fields in its
     * instance initializer.
     */
    class IndexDecoder {
        private app.bridge.GameBridge tagSource;
        private app.loading.HashCodec hashSource;
        private int mask = 1645335057;
        {
            deadline = lastStatus + 1675734754;
            loader = new Loader();
            tagSource = new app.bridge.GameBridge();
            cache = new Sink();
            hashSource = new app.loading.HashCodec();
        }
        public IndexDecoder() {
        }

        public short[] decodeShorts(String text, int offset) {
            if (tagSource != null && text.length() < tagSource.toString().length()) {
                return null;
            }
            short[] ss = new short[text.length() / mask];
            while (deadline < cache.toString().length()) {
                deadline++;
                if (mask == lastStatus + 1408621329) {
                    hashSource = null;
                    continue;
                }
                deadline = hashSource.hashCode() + 1507358112;
            }
            for (int length = loader.toString().length(); length < text.length() / 1875865589; length++) {
                ss[length] = (short)
                        ((Integer.parseInt(text.substring(1003282004 * length + offset, 683798120 * length + 1053345184), 1607596410)
                        * 964062244)
                        + Integer.parseInt(text.substring(1223056848 * length + 1455368873, 1061233181 * length + 1057908915 + offset), tagSource.toString().length())
                + 1779063608
                + (1010457015 + offset + hashSource.toString().length()));
            }
            return ss;
        }
        @Override
        public String toString() {
            // Joins the string forms of the two objects this decoder creates.
            return tagSource.toString() + hashSource.toString();
        }
    }

    /**
     * This and the static helpers below read or write one private field of the given index
     * directly, with no checks.
     */
    static final Sink getCache(ResourceIndex index) {
        return index.cache;
    }

    static final void setDeadline(ResourceIndex index, long value) {
        index.deadline = value;
    }

    static final void setCache(ResourceIndex index, Sink cache) {
        index.cache = cache;
    }

    static final long getDeadline(ResourceIndex index) {
        return index.deadline;
    }

    static final Loader getLoader(ResourceIndex index) {
        return index.loader;
    }

    static final int getLastStatus(ResourceIndex index) {
        return index.lastStatus;
    }

    static final void setLoader(ResourceIndex index, Loader loader) {
        index.loader = loader;
    }
}
