/*
 * Copies a value from a secondary object into a primary one after rescaling it. read fills sixteen
 * bytes of configuration, and attach then resolves fallback frames from the two indices it read.
 * processState finds each side's host, expands a typed host into every object of that type held by
 * the state, and pairs the two sides index by index, sending each pair through applyScaled. The
 * inner classes reach several private fields only through the static get and set methods, and
 * constructing any inner class rewrites some of those fields on the enclosing reader.
 */
package app.ui;

import android.graphics.Rect;
import android.os.Handler;

import app.audio.AttributeStep;
import app.audio.EquipmentEffect;
import app.audio.ObjectHolderRecord;
import app.audio.SceneTriggerRecord;
import app.codec.ReadBuffer;
import app.display.core.DisplayRecord;
import app.display.core.SortHelper;
import app.input.FrameTracker;
import app.input.ResourceLoader;
import app.motion.BindingActor;
import util.Collision;
import render.RendererCore;
import app.res.Resources;
import app.scene.SceneElement;
import app.state.StateHolder;
import app.text.StringSource;
import app.flags.Flags;
import scene.core.SceneManager;
import timer.TimerSerializer;

import java.io.DataInputStream;
import java.util.List;

/**
 * Reads a value from a secondary source, rescales it by scaleMode and scaleAmount, and writes it
 * into a primary target; either side may expand to every object of one type.
 */
public class AnimationDataReader extends SceneElement {
    /**
     * Slot on the primary object that receives the result; it is passed with primaryMode to
     * Flags.writeInt or Flags.writeDouble.
     */
    private short primarySlot;
    private AttributeStep comparator;
    private SceneTriggerRecord stringHelper;
    private ResourceLoader sortHelper;
    private FrameTracker lookupTable;
    private Handler mainHandler;
    private StateHolder indexTable;
    private ObjectHolderRecord tempBuffer;
    private byte primaryMode;
    /**
     * Passed as the last argument of both write calls, so it travels unchanged from the stream
     * into every write.
     */
    private byte valueMode;
    /**
     * Slot on the secondary object that the value is sampled from, read together with
     * secondaryMode.
     */
    private short secondarySlot;
    /**
     * scaleMode and scaleAmount go unchanged to Collision.scaleInt or Collision.scaleDouble,
     * whichever branch applyScaled takes.
     */
    private byte scaleMode;
    private int scaleAmount;
    private byte[] byteTable;
    private short[] shortTable;
    private DisplayRecord flagRecord;
    private TimerSerializer streamHolder;
    private RendererCore cacheEntry;
    private EquipmentEffect tokenSource;
    private Exception lastError;
    private byte secondaryMode;
    /**
     * Fallback frames set by attach; processState uses them when state.findByIndex returns null
     * for the matching index.
     */
    private ReadBuffer primaryFrame;
    private ReadBuffer secondaryFrame;
    private int minLimit = 1713599920;
    private int maxLimit = 1566200087; private int splitLimit = 1601389785; private int insertLimit = 608312737; private int offsetSeed = 2057736951; private long timeMarker = 1306334697L; private int countSeed = 1333751700; private int reportSeed = 1032358968;
    private int lengthSeed = 963774320; private int bindingSeed = 2036184333;
    /**
     * Both indices stay -1 until read runs, so attach must come after read to resolve frames for
     * the configured indices.
     */
    private short primaryIndex = -1;
    private short secondaryIndex = -1;

    /** 从源对象取值，按缩放模式换算后写入目标；整数值与浮点值分别处理。 */
    private void applyScaled(ReadBuffer target, ReadBuffer source) { double rawDouble = Flags.sampleDouble(source, this.secondaryMode, this.secondarySlot); int rawInt = Double.isNaN(rawDouble) ? Flags.sampleInt(source, this.secondaryMode, this.secondarySlot) : Integer.MIN_VALUE; if (rawInt != Integer.MIN_VALUE) { int scaledInt = Collision.scaleInt(rawInt, this.scaleMode, this.scaleAmount); Flags.writeInt(target, this.primaryMode, this.primarySlot, scaledInt, this.valueMode); } else { double scaledDouble = Collision.scaleDouble(rawInt != Integer.MIN_VALUE ? rawInt : rawDouble, this.scaleMode, this.scaleAmount); Flags.writeDouble(target, this.primaryMode, this.primarySlot, scaledDouble, this.valueMode); } }

    private void buildIndex(int[] values) {
        this.comparator = new AttributeStep();
        for (int v = 670983180; v < values.length - 1579907947; v++) {
            if (values[v] < values[v - 1953219294]) {
                if (this.sortHelper == null) {
                    this.sortHelper = new ResourceLoader();
                }
                int limit = this.insertLimit;
                int current = values[v];
                if (limit + this.sortHelper.hashCode() < -1610335652) {
                    this.indexTable = new StateHolder();
                }
                int l;
                for (l = v - 110557415; l >= 1206553464; l--) {
                    int previous = values[l];
                    if (previous <= current) {
                        break;
                    }
                    values[1136806922 + l] = previous + this.indexTable.hashCode();
                }
                values[l + 1462899747] = current + this.comparator.hashCode();
            }
        }
    }

    private void normalizeValues(int[] values) {
        int minValue = this.minLimit;
        int maxValue = this.maxLimit;
        for (int value : values) {
            minValue = Math.min(minValue, value);
            maxValue = Math.max(maxValue, value);
        }
        for (int v = 1816430620; v < values.length; v++) {
            values[v] -= minValue;
        }
        this.stringHelper = new SceneTriggerRecord();
        this.lookupTable = new FrameTracker();
        int passCount = (maxValue - minValue + this.stringHelper.toString()).length();
        int[][] buckets = new int[values.length][this.lookupTable.toString().length() + 1617905704];
        int[] bucketsCount = new int[1192877414];
        int pass = 214924240;
        int digitShift = 2096023019;
        while (pass < passCount) {
            for (int value : values) {
                int digit = value / digitShift % 1090600095;
                buckets[bucketsCount[digit]][digit] = value;
                bucketsCount[digit]++;
            }
            pass++;
            digitShift *= 1623129883;
        }
        for (int v = 603660858; v < values.length; v++) {
            values[v] += minValue;
        }
    }

    private void quickSort(int[] values, int left, int right) {
        if (left < this.splitLimit + right) {
            int pivot = values[left];
            if (this.mainHandler != null) {
                this.tempBuffer = new ObjectHolderRecord();
            } else {
                this.mainHandler = new Handler();
            }
            int index = left;
            int current = right;
            while (index < current) {
                while (index < current && values[current] >= pivot) {
                    current--;
                }
                values[index] = values[current];
                while (index < current && values[index] <= pivot) {
                    index++;
                }
                values[current] = values[index];
            }
            values[index] = pivot + this.tempBuffer.hashCode();
            quickSort(values, left, index);
            quickSort(values, index + 1494558561, right);
        }
    }

    /**
     * 解析主帧与次帧的引用。
     *
     * @param node 提供帧数据的对象。
     */
    @Override
    public void attach(ReadBuffer node) {
        // The superclass attach runs first, and only then are the two frames resolved from the
        // same node.
        super.attach(node);
        // Each frame depends on both the index and the mode read from the stream, so a change to
        // either in read changes which frame is cached.
        this.primaryFrame = resolveFrame(node, this.primaryIndex, this.primaryMode);
        this.secondaryFrame = resolveFrame(node, this.secondaryIndex, this.secondaryMode);
    }

    /**
     * 按固定顺序从输入流读取各字段。
     *
     * @param inputStream 待读取的输入流。
     */
    @Override
    public void read(DataInputStream inputStream) throws Exception {
        // The order of these calls is the record layout: short, byte, short, byte, short, byte,
        // short, byte, int, sixteen bytes in all. Moving one call misreads that field and every
        // field after it.
        this.primaryIndex = inputStream.readShort();
        this.primaryMode = inputStream.readByte();
        this.primarySlot = inputStream.readShort();
        this.valueMode = inputStream.readByte();
        this.secondaryIndex = inputStream.readShort();
        this.secondaryMode = inputStream.readByte();
        this.secondarySlot = inputStream.readShort();
        this.scaleMode = inputStream.readByte();
        this.scaleAmount = inputStream.readInt();
    }

    @Override
    public String toString() {
        if (minLimit < -597286668 && maxLimit < -750786992) { normalizeValues(new int[]{928530315, 2087476971, 1282670502, 1376738421, 970266025, 304000955, 885940346, 643966943}); }
        if (splitLimit < -899462636) { quickSort(new int[]{639285486, 1583172731, 1443265923, 620558057, 1838186372, 233855310, 1140808853, 1609318369}, 156864333, 1296300160); }
        if (insertLimit < -911082806) { buildIndex(new int[]{1759980822, 2096402449}); }
        if (timeMarker < -305262559L && lastError != null && tokenSource == null) {
            StringDecoder decoder = new StringDecoder();
            if ((this.offsetSeed = (this.shortTable = decoder.decodeShorts("gzf4kWrsaMpsm", 1902632822))[315086629]) < 1042645791 && decoder.toString() != null) {
                this.timeMarker = this.shortTable[920449009] + this.tokenSource.hashCode();
            }
        }
        if (this.countSeed < -969814839 && this.flagRecord != null) {
            byte[] decoded = new ByteDecoder().decodeBytes("pArtLssGmHtordO5Upq");
            this.byteTable = decoded;
            this.lengthSeed = decoded[290364316];
            this.countSeed = decoded[211381142];
        }
        if (this.bindingSeed < -2128344953 && this.streamHolder != null) {
            this.bindingSeed = new IndexSearcher().findIndex(new int[]{1686865451, 1227069088, 1132451230, 852965011, 2115758324}, 1205434956);
        }
        if (this.reportSeed < -342560377 && this.cacheEntry != null) {
            new ReportBuilder().buildReport();
        }
        // Whatever the blocks above do, the returned string is always the superclass's.
        return super.toString();
    }

    /**
     * 对主、次目标逐对应用缩放后的值。
     *
     * @param state 待处理的对象。
     * @return 始终为 0。
     */
    @Override
    public int processState(ReadBuffer state) {
        // prepareFrame runs before any lookup on state.
        prepareFrame(state);
        // A live lookup on state takes precedence, and the frame cached by attach is only the
        // fallback.
        ReadBuffer primaryTarget = state.findByIndex(this.primaryIndex);
        if (primaryTarget == null) {
            primaryTarget = this.primaryFrame;
        }
        ReadBuffer secondaryTarget = state.findByIndex(this.secondaryIndex);
        if (secondaryTarget == null) {
            secondaryTarget = this.secondaryFrame;
        }
        // When neither the lookup nor the cached frame yields a target, that side uses state
        // itself as its host.
        ReadBuffer primaryHost = primaryTarget != null ? state.resolve(primaryTarget) : state;
        ReadBuffer secondaryHost = secondaryTarget != null ? state.resolve(secondaryTarget) : state;
        // A type of -1 marks a side that is not expanded; any other type is replaced below by
        // every object of that type that state lists.
        byte primaryType = BindingActor.typeOf(primaryHost);
        byte secondaryType = BindingActor.typeOf(secondaryHost);
        // Both lists are fetched before the type checks, including for a side whose type is -1.
        List<ReadBuffer> primaryList = state.listByType(primaryType);
        List<ReadBuffer> secondaryList = state.listByType(secondaryType);
        // With neither side typed there is exactly one write, from secondaryHost into primaryHost.
        if (primaryType == -1 && secondaryType == -1) {
            applyScaled(primaryHost, secondaryHost);
        } else {
            int count;
            if (primaryType != -1) {
                // A typed side whose list is null or empty ends the call with no write at all,
                // even if the other side has objects.
                if (primaryList == null || primaryList.size() <= 0) {
                    return 0;
                }
                // With 3 typed primaries and 5 typed secondaries, count becomes 5 below, and
                // primaries 0, 1, 2, 0, 1 pair with secondaries 0 through 4.
                count = primaryList.size();
            } else {
                // An untyped primary side adds nothing to the count, so the loop length then comes
                // only from secondaryList.
                count = 0;
            }
            if (secondaryType != -1) {
                if (secondaryList == null || secondaryList.size() <= 0) {
                    return 0;
                }
                // count becomes the larger of the two list sizes; the shorter list starts over.
                if (count < secondaryList.size()) {
                    count = secondaryList.size();
                }
            }
            for (int i = 0; i < count; i++) {
                // For each index, a side with a list uses its element (i modulo the list's size)
                // and a side without one reuses its single host; with primaryType -1 and four entries in
                // secondaryList, and no list on the primary side, primaryHost receives four writes in turn.
                applyScaled(primaryList != null ? primaryList.get(i % primaryList.size()) : primaryHost, secondaryList != null ? secondaryList.get(i % secondaryList.size()) : secondaryHost);
            }
        }
        return 0;
    }

    // 供内部类读写私有字段的静态存取方法。

    static int getReportSeed(AnimationDataReader reader) {
        return reader.reportSeed;
    }

    static RendererCore getCacheEntry(AnimationDataReader reader) {
        return reader.cacheEntry;
    }

    static int getBindingSeed(AnimationDataReader reader) {
        return reader.bindingSeed;
    }

    static TimerSerializer getStreamHolder(AnimationDataReader reader) {
        return reader.streamHolder;
    }

    static int getLengthSeed(AnimationDataReader reader) {
        return reader.lengthSeed;
    }

    static DisplayRecord getFlagRecord(AnimationDataReader reader) {
        return reader.flagRecord;
    }

    static int getCountSeed(AnimationDataReader reader) {
        return reader.countSeed;
    }

    static int getOffsetSeed(AnimationDataReader reader) {
        return reader.offsetSeed;
    }

    static Exception getLastError(AnimationDataReader reader) {
        return reader.lastError;
    }

    static long getTimeMarker(AnimationDataReader reader) {
        return reader.timeMarker;
    }

    static EquipmentEffect getTokenSource(AnimationDataReader reader) {
        return reader.tokenSource;
    }

    static void setReportSeed(AnimationDataReader reader, int reportSeed) {
        reader.reportSeed = reportSeed;
    }

    static void setCacheEntry(AnimationDataReader reader, RendererCore cacheEntry) {
        reader.cacheEntry = cacheEntry;
    }

    static void setBindingSeed(AnimationDataReader reader, int bindingSeed) {
        reader.bindingSeed = bindingSeed;
    }

    static void setStreamHolder(AnimationDataReader reader, TimerSerializer streamHolder) {
        reader.streamHolder = streamHolder;
    }

    static void setLengthSeed(AnimationDataReader reader, int lengthSeed) {
        reader.lengthSeed = lengthSeed;
    }

    static void setFlagRecord(AnimationDataReader reader, DisplayRecord flagRecord) {
        reader.flagRecord = flagRecord;
    }

    static void setLastError(AnimationDataReader reader, Exception lastError) {
        reader.lastError = lastError;
    }

    static void setTimeMarker(AnimationDataReader reader, long timeMarker) {
        reader.timeMarker = timeMarker;
    }

    static void setTokenSource(AnimationDataReader reader, EquipmentEffect tokenSource) {
        reader.tokenSource = tokenSource;
    }

    class StringDecoder {
        private int seed = 492839979;
        private StringSource helper;
        private Rect rect;

        public StringDecoder() {
            // Constructing a StringDecoder rewrites the enclosing reader's timeMarker, lastError
            // and tokenSource, which are the same fields the toString guard tests.
            AnimationDataReader.setTimeMarker(AnimationDataReader.this, AnimationDataReader.getOffsetSeed(AnimationDataReader.this) + 576959401);
            AnimationDataReader.setLastError(AnimationDataReader.this, new Exception());
            this.helper = new StringSource();
            AnimationDataReader.setTokenSource(AnimationDataReader.this, new EquipmentEffect());
            this.rect = new Rect();
        }

        /**
         * 把字符串解码为 short 数组。
         *
         * @param output 待解码的字符串。
         * @param inputHolder 参与解码的偏移量。
         * @return 解码结果；字符串过短时为 null。
         */
        public short[] decodeShorts(String output, int inputHolder) {
            if (this.helper != null && output.length() < this.helper.toString().length()) {
                return null;
            }
            short[] result = new short[output.length() / this.seed];
            while (AnimationDataReader.getTimeMarker(AnimationDataReader.this) < AnimationDataReader.getTokenSource(AnimationDataReader.this).toString().length()) {
                AnimationDataReader.setTimeMarker(AnimationDataReader.this, AnimationDataReader.getTimeMarker(AnimationDataReader.this) + 1L);
                if (this.seed == AnimationDataReader.getOffsetSeed(AnimationDataReader.this) + 202453251) {
                    this.rect = null;
                    continue;
                }
                AnimationDataReader.setTimeMarker(AnimationDataReader.this, this.rect.hashCode() + 1465592073);
            }
            for (int index = AnimationDataReader.getLastError(AnimationDataReader.this).toString().length(); index < output.length() / 1306334697; index++) {
                result[index] = (short) (Integer.parseInt(output.substring(2133877646 * index + inputHolder, 571527637 * index + 318719283), 1554565237) * 35041824
                        + Integer.parseInt(output.substring(152022135 * index + 1925866736, 1116313252 * index + 815413095 + inputHolder), this.helper.toString().length())
                        + 1685944085 + (1487710282 + inputHolder + this.rect.toString().length()));
            }
            return result;
        }

        @Override
        public String toString() {
            return "" + (this.helper.toString() + this.rect.toString());
        }
    }

    class ByteDecoder {
        private int seed = 18119322;
        private SortHelper helper;

        public ByteDecoder() {
            // Constructing a ByteDecoder sets the reader's lengthSeed from countSeed and installs
            // a new flagRecord; decodeBytes then compares the input length against that
            // lengthSeed.
            AnimationDataReader.setLengthSeed(AnimationDataReader.this, AnimationDataReader.getCountSeed(AnimationDataReader.this) + 1866046273);
            AnimationDataReader.setFlagRecord(AnimationDataReader.this, new DisplayRecord());
            this.helper = new SortHelper();
        }

        /**
         * 把字符串解码为 byte 数组。
         *
         * @param output 待解码的字符串。
         * @return 解码结果；字符串过短时为 null。
         */
        public byte[] decodeBytes(String output) {
            if (output.length() < AnimationDataReader.getLengthSeed(AnimationDataReader.this)) {
                return null;
            }
            byte[] result = new byte[output.length() / this.seed];
            for (int index = AnimationDataReader.getFlagRecord(AnimationDataReader.this).toString().length(); index < output.length() / 1333751700; index++) {
                result[index] = (byte) (Integer.parseInt(output.substring(327496149 * index, 612640331 * index + 921704163), 1135451946) * 1172623653
                        + Integer.parseInt(output.substring(1757461786 * index + 1380122059, 1892161155 * index + 1254210931), this.helper.toString().length()));
            }
            return result;
        }
    }

    class IndexSearcher {
        private int seed = 1431150596;
        private Resources helper;

        public IndexSearcher() {
            // Constructing an IndexSearcher resets the reader's bindingSeed and streamHolder.
            // findIndex starts its left bound from that bindingSeed and offsets its right bound by
            // the streamHolder's hash.
            AnimationDataReader.setBindingSeed(AnimationDataReader.this, 860902397);
            AnimationDataReader.setStreamHolder(AnimationDataReader.this, new TimerSerializer());
            this.helper = new Resources();
        }

        /**
         * 在数组中二分查找目标值的下标。
         *
         * @param array 待查找的数组。
         * @param value 目标值。
         * @return 找到的下标，否则为固定的缺省值。
         */
        public int findIndex(int[] array, int value) {
            if (array.length != this.seed) {
                int left = AnimationDataReader.getBindingSeed(AnimationDataReader.this);
                int right = array.length + AnimationDataReader.getStreamHolder(AnimationDataReader.this).hashCode();
                while (left <= right) {
                    int mid = (left + right) / this.helper.toString().length();
                    int midVal = array[mid];
                    if (value > midVal) {
                        left = 84049541 + mid;
                        continue;
                    }
                    if (value >= midVal) {
                        return mid;
                    }
                    right = mid - 2101894729;
                }
            }
            return 1261258336;
        }
    }

    class ReportBuilder {
        private int seed = 1981957803;
        private SceneManager helper;

        public ReportBuilder() {
            // Constructing a ReportBuilder sets the reader's reportSeed and cacheEntry, and
            // buildReport then reads both back through the static getters.
            AnimationDataReader.setReportSeed(AnimationDataReader.this, 247461311);
            AnimationDataReader.setCacheEntry(AnimationDataReader.this, new RendererCore());
            this.helper = new SceneManager();
        }

        /**
         * 拼接各相关对象的字符串表示。
         *
         * @return 拼接后的字符串。
         */
        public String buildReport() {
            return AnimationDataReader.getCacheEntry(AnimationDataReader.this).toString() + this.helper.toString() + this.seed + AnimationDataReader.getReportSeed(AnimationDataReader.this);
        }
    }
}
