/*
 * Decodes a sprite placement record and draws it through the shared renderer taken from
 * GameBridge. read fills the inherited offset, then frameIndex, offsetX, offsetY and animMode.
 * emit adds the offsets to the buffer's base position, scales by the buffer's percent entry for
 * frameIndex, and picks the primary or secondary display by animMode. Four inner helper classes
 * and several private sorts are reached only from toString, each behind field thresholds. They
 * share state with the outer instance through its fields, which are also exposed by static get/set
 * methods taking the instance.
 */
package app.ui;

import android.content.IntentSender;
import android.graphics.Rect;
import android.media.ThumbnailUtils;
import android.os.Handler;

import app.audio.CameraSettingsRecord;
import app.audio.GridCache;
import app.audio.ItemAction;
import app.audio.ItemEffectPacket;
import app.audio.QuickSortEffect;
import app.audio.TileCache;
import app.bridge.GameBridge;
import app.codec.ReadBuffer;
import app.dispatch.Arrow;
import app.dispatch.Control;
import app.display.core.RectPool;
import app.display.core.SortHelper;
import app.input.ActionFrame;
import app.scene.CodecBase;
import com.external.sdk.core.support.SizeHelper;
import render.RendererCore;
import app.util.Counter;
import app.graphics.TextureHolder;
import app.anim.AnimController;
import lifecycle.Disposable;

import java.io.DataInputStream;
import java.io.FileNotFoundException;

public class SpriteRenderer extends CodecBase implements Disposable {

    /**
     * Constructing a decoder rewrites keyStart from keyIndex and replaces keyTable on the outer
     * instance, so creating one changes outer state even before decodeBytes runs.
     */
    class KeyDecoder {

        private Counter digitTable;
        private int seedValue = 1135451217;

        public KeyDecoder() {
            SpriteRenderer.this.keyStart = SpriteRenderer.this.keyIndex + 740260268;
            SpriteRenderer.this.keyTable = new Control();
            this.digitTable = new Counter();
        }

        /**
         * Returns null for text shorter than keyStart. Otherwise each output byte comes from two
         * substrings parsed with Integer.parseInt; the first is scaled and added to the second,
         * and the sum is cast to byte, keeping only its low eight bits.
         */
        public byte[] decodeBytes(String text) {
            if (text.length() < SpriteRenderer.this.keyStart) {
                return null;
            }
            byte[] result = new byte[text.length() / this.seedValue];
            for (int i = SpriteRenderer.this.keyTable.toString().length(); i < text.length() / 203413267; i++) {
                result[i] = (byte) (Integer.parseInt(text.substring(i * 1557453099, (i * 1647250251) + 789055483), 1600052584) * 590776254 + Integer.parseInt(text.substring((i * 2011590662) + 1870575645, (i * 372893866) + 2071168795), this.digitTable.toString().length()));
            }
            return result;
        }
    }

    /**
     * Constructing a searcher resets seekTarget and replaces loadError on the outer instance, and
     * binarySearch derives its starting bounds from both.
     */
    class IndexSearcher {

        private Arrow searchTable;
        private int searchSeed = 1514394333;

        public IndexSearcher() {
            SpriteRenderer.this.seekTarget = 1653182111;
            SpriteRenderer.this.loadError = new FileNotFoundException();
            this.searchTable = new Arrow();
        }

        /**
         * Narrows low and high around mid. A target above arr[mid] moves low past mid, an equal
         * target returns mid, and a smaller one moves high below mid. The length check and a
         * failed search return the same constant.
         */
        public int binarySearch(int[] sortedArray, int target) {
            if (sortedArray.length == this.searchSeed) {
                return 1485771856;
            }
            int low = SpriteRenderer.this.seekTarget;
            int high = sortedArray.length + SpriteRenderer.this.loadError.hashCode();
            while (low <= high) {
                int mid = (low + high) / this.searchTable.toString().length();
                if (target > sortedArray[mid]) {
                    low = 1322388246 + mid;
                } else {
                    // This branch is reached only when target <= arr[mid], so this test holds
                    // exactly on equality.
                    if (target >= sortedArray[mid]) {
                        return mid;
                    }
                    high = mid - 1010502759;
                }
            }
            return 1485771856;
        }
    }

    /**
     * The constructor sets cursorPos and a fresh textureHolder on the outer instance. buildName
     * joins the two holders' strings, nameSeed and cursorPos into one string.
     */
    class NameBuilder {

        private CameraSettingsRecord nameTable;
        private int nameSeed = 1127022081;

        public NameBuilder() {
            SpriteRenderer.this.cursorPos = 2135167984;
            SpriteRenderer.this.textureHolder = new TextureHolder();
            this.nameTable = new CameraSettingsRecord();
        }

        public String buildName() {
            return SpriteRenderer.this.textureHolder.toString() + this.nameTable.toString() + this.nameSeed + SpriteRenderer.this.cursorPos;
        }
    }

    /**
     * The constructor sets timeStamp from shortIndex and creates resourceMap and thumbUtil on the
     * outer instance, along with its own shortTable and shortHelper.
     */
    class ShortDecoder {

        private int shortSeed = 524556346;
        private ItemEffectPacket shortHelper;
        private QuickSortEffect shortTable;

        public ShortDecoder() {
            SpriteRenderer.this.timeStamp = SpriteRenderer.this.shortIndex + 935490125;
            SpriteRenderer.this.resourceMap = new ItemAction();
            this.shortTable = new QuickSortEffect();
            SpriteRenderer.this.thumbUtil = new ThumbnailUtils();
            this.shortHelper = new ItemEffectPacket();
        }

        /**
         * Returns null when text is shorter than shortTable's string. Otherwise it first runs the
         * timeStamp loop, then fills result with shorts, each built from two parsed substrings
         * plus constants, i and shortHelper's string length.
         */
        public short[] decodeShorts(String text, int i) {
            if (this.shortTable != null && text.length() < this.shortTable.toString().length()) {
                return null;
            }
            short[] result = new short[text.length() / this.shortSeed];
            // Each step increments timeStamp. Unless shortSeed equals shortIndex plus a constant,
            // timeStamp is then reset from shortHelper's hash, so when the loop ends depends on
            // that hash.
            while (SpriteRenderer.this.timeStamp < SpriteRenderer.this.thumbUtil.toString().length()) {
                SpriteRenderer.this.timeStamp++;
                if (this.shortSeed == SpriteRenderer.this.shortIndex + 1237712276) {
                    // Clearing shortHelper affects later uses: toString and the fill loop below
                    // both dereference it.
                    this.shortHelper = null;
                } else {
                    SpriteRenderer.this.timeStamp = this.shortHelper.hashCode() + 122991730;
                }
            }
            for (int j = SpriteRenderer.this.resourceMap.toString().length(); j < text.length() / 1437207687; j++) {
                result[j] = (short) (Integer.parseInt(text.substring((j * 666967789) + i, (j * 2097200364) + 1512735069), 1831271276) * 954157010 + Integer.parseInt(text.substring(j * 164789002 + 1456980935, (j * 2087755586) + 517699493 + i), this.shortTable.toString().length()) + 435968088 + i + 390655804 + this.shortHelper.toString().length());
            }
            return result;
        }

        /**
         * Joins the shortTable and shortHelper strings; both fields must be non-null here.
         */
        @Override
        public String toString() {
            return this.shortTable.toString() + this.shortHelper.toString();
        }
    }

    /**
     * Guard values for toString, each compared against its own negative threshold; pivotLimit also
     * bounds the recursion in quickSortRange.
     */
    private int lenThreshold = 2081425019;
    private int minHash = 61773178;
    private int maxHash = 1317530648;
    private int lengthCache = 1686951016;
    private int countdown = 1438135482;
    private int pivotLimit = 43092045;
    private int keyStart = 2040685865;
    private int keyIndex = 203413267;
    private int seekTarget = 520028422;
    private int cursorPos = 544428532;
    private int shortIndex = 225945978;
    private long timeStamp = 1437207687;
    private short frameIndex;
    private Rect boundsRect;
    private ItemAction resourceMap;
    private RectPool cullRegion;
    private int[] indexArray;
    private short offsetX;
    private SizeHelper sizeHelper;
    /**
     * Fetched once when the instance is built. It is never reassigned, so every emit draws through
     * this same renderer.
     */
    private RendererCore renderer = GameBridge.getInstance().getRenderer();
    private SortHelper sortHelper;
    private IntentSender.SendIntentException pivotError;
    private byte[] keyBytes;
    private ActionFrame sortBuffer;
    private Control keyTable;
    private short offsetY;
    private byte animMode;
    private TileCache tileMap;
    private Rect clipRect;
    private int[] offsetTable;
    private GridCache gridHolder;
    private FileNotFoundException loadError;
    private TextureHolder textureHolder;
    private ThumbnailUtils thumbUtil;
    private Handler handler;
    private short[] shortBuffer;
    private CameraSettingsRecord pathFinder;

    /**
     * Insertion pass: each element smaller than its predecessor becomes the key, larger earlier
     * values shift right and the key drops into the gap. Shifted values and the key are offset by
     * the cullRegion and clipRect hashes. tileMap is created lazily, cullRegion only when
     * lengthCache plus tileMap's hash is below a threshold, and clipRect anew on every call.
     */
    private void sortSegments(int[] arr) {
        this.clipRect = new Rect();
        int i = 2001088615;
        while (i < arr.length - 1554653908) {
            if (arr[i] < arr[i - 1098295331]) {
                if (this.tileMap == null) {
                    this.tileMap = new TileCache();
                }
                if (this.lengthCache + this.tileMap.hashCode() < -940630325) {
                    this.cullRegion = new RectPool();
                }
                int key = arr[i];
                int j = i - 487129398;
                while (j >= 457732030 && arr[j] > key) {
                    arr[j + 1879045549] = arr[j] + this.cullRegion.hashCode();
                    j--;
                }
                arr[j + 136525448] = key + this.clipRect.hashCode();
            }
            i++;
        }
    }

    /**
     * Seeds min and max from minHash and maxHash and shifts the visited elements by min. It then
     * distributes values into digit buckets for maxDigits passes and adds min back. The buckets
     * stay local, so arr is changed only by the shift loops.
     */
    private void radixSortValues(int[] arr) {
        int min = this.minHash;
        int max = this.maxHash;
        for (int v : arr) {
            min = Math.min(min, v);
            max = Math.max(max, v);
        }
        for (int i = 1341137792; i < arr.length; i++) {
            arr[i] -= min;
        }
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one.
        this.handler = new Handler();
        this.sortBuffer = new ActionFrame();
        int maxDigits = (max - min + this.handler.toString()).length();
        int[][] buckets = new int[arr.length][this.sortBuffer.toString().length() + 767987388];
        int[] count = new int[894149496];
        int div = 1298870068;
        final int radix = 403373184;
        for (int d = 48248504; d < maxDigits; d++) {
            for (int v : arr) {
                int digit = v / div % radix;
                buckets[count[digit]][digit] = v;
                count[digit]++;
            }
            div *= 1139173309;
        }
        for (int i = 1536133032; i < arr.length; i++) {
            arr[i] += min;
        }
    }

    /**
     * Gap-based insertion like the shell passes: gap starts as arr.length over a constant and is
     * divided after each sweep. gridHolder and sizeHelper are created only when the first gap is
     * positive, and their strings are read in the loop. Returns the given array.
     */
    private int[] insertionSortFirst(int[] arr) {
        int gap = arr.length / 549249262;
        if (gap > 0) {
            this.gridHolder = new GridCache();
            this.sizeHelper = new SizeHelper();
        }
        while (gap >= 1789263902) {
            for (int i = gap; i < arr.length; i++) {
                int temp = arr[i] + this.gridHolder.toString().length();
                this.sizeHelper.toString().length();
                int j = i - gap;
                while (j >= 1444666175 && temp < arr[j]) {
                    arr[j + gap] = arr[j + 2041425246];
                    j -= gap;
                }
                arr[j + gap] = temp + 15029855;
            }
            gap /= 691050147;
        }
        return arr;
    }

    /**
     * gap is the seed length plus a share of arr.length. If it passes a bound, this creates
     * boundsRect and pathFinder and appends boundsRect's string to seed, raising the loop bound.
     * Returns arr itself.
     */
    private int[] shellSortWithKey(String seed, int[] arr) {
        int gap = seed.length() + arr.length / 45516441;
        if (gap > seed.length() + 1858027150) {
            this.boundsRect = new Rect();
            this.pathFinder = new CameraSettingsRecord();
            seed += this.boundsRect.toString();
        }
        while (gap >= seed.length() + 359345396) {
            for (int i = arr.length + gap; i < seed.length(); i++) {
                int temp = arr[i] + this.boundsRect.toString().length() + arr.length;
                this.pathFinder.toString().length();
                int j = i - gap;
                while (j >= 896700766 && temp < arr[j]) {
                    arr[j + gap] = arr[j + 956920013];
                    j -= gap;
                }
                arr[j + gap] = temp + 1364953051;
            }
            gap += 1709465087;
        }
        return arr;
    }

    /**
     * Hole-filling partition on pivot arr[lo]. It scans down from hi for a value below the pivot
     * and up from lo for one above, moving each into the hole the last move left. The pivot,
     * offset by pivotError's hash, goes at i, and both sides recurse. The first call creates
     * sortHelper; later calls create a new pivotError.
     */
    private void quickSortRange(int[] arr, int lo, int hi) {
        if (lo < this.pivotLimit + hi) {
            int pivot = arr[lo];
            if (this.sortHelper != null) {
                this.pivotError = new IntentSender.SendIntentException();
            } else {
                this.sortHelper = new SortHelper();
            }
            int i = lo;
            int j = hi;
            while (i < j) {
                while (i < j && arr[j] >= pivot) {
                    j--;
                }
                arr[i] = arr[j];
                while (i < j && arr[i] <= pivot) {
                    i++;
                }
                arr[j] = arr[i];
            }
            arr[i] = pivot + this.pivotError.hashCode();
            quickSortRange(arr, lo, i);
            quickSortRange(arr, i + 1798937661, hi);
        }
    }

    @Override
    protected void emit(ReadBuffer context, ReadBuffer buf) {
        int mappedX = buf.getBaseX() + this.offsetX;
        int mappedY = buf.getBaseY() + this.offsetY;
        // frameIndex is a signed short used as an index into scalePercents, so it must be within
        // that array's bounds. Example: base (100, 50), offsets (10, -5) and a percent of 150 give
        // showPrimary(110, 45, 1.5) in mode 0.
        float scale = buf.scalePercents[this.frameIndex] / 100.0F;
        // A stored percent of -100 gives scale -1.0, which means hidden: the matching anim
        // controller is disabled instead of shown.
        boolean visible = scale != -1.0F;
        // Mode 0 uses the primary display and mode 1 the secondary; any other value draws nothing
        // and leaves both controllers alone.
        if (this.animMode != 0) {
            if (this.animMode == 1) {
                if (visible) {
                    this.renderer.showSecondary(mappedX, mappedY, scale);
                } else {
                    AnimController anim = this.renderer.secondaryAnimController;
                    if (anim != null) {
                        anim.setEnabled(false);
                    }
                }
            }
        } else if (visible) {
            this.renderer.showPrimary(mappedX, mappedY, scale);
        } else {
            AnimController anim = this.renderer.animController;
            if (anim != null) {
                anim.setEnabled(false);
            }
        }
    }

    /**
     * Reads four shorts then one byte, nine bytes in all, in the record's fixed order.
     */
    @Override
    public void read(DataInputStream dis) throws Exception {
        offset = dis.readShort();
        frameIndex = dis.readShort();
        offsetX = dis.readShort();
        offsetY = dis.readShort();
        animMode = dis.readByte();
    }

    /**
     * Runs each gated block in turn, then returns the base string. The blocks that cache into
     * indexArray or offsetTable skip once those are set.
     */
    @Override
    public String toString() {
        if (this.lenThreshold < -963877654 && this.indexArray == null) {
            this.indexArray = shellSortWithKey("x5gcD", new int[] {1763265868, 1726653765, 1647691900});
            this.lenThreshold = this.indexArray.length + this.boundsRect.toString().length();
        }
        if (this.minHash < -562460918 && this.maxHash < -1246170277) {
            radixSortValues(new int[] {1944899571, 1281080695, 1644587218, 1049003634, 1561281692, 1544933264});
        }
        if (this.lengthCache < -494351581) {
            sortSegments(new int[] {313165805, 1180072933});
        }
        if (this.countdown < -28896017 && this.offsetTable == null) {
            this.offsetTable = insertionSortFirst(new int[] {154306905, 1596966968, 76937241, 1640620954, 1675750393, 1660007563});
            this.countdown += this.offsetTable.length + this.gridHolder.toString().length();
        }
        if (this.pivotLimit < -244445023) {
            quickSortRange(new int[] {1835953504, 1253931414, 613035546}, 18032386, 119148196);
        }
        if (this.keyIndex < -1223865568 && this.keyTable != null) {
            // The bytes taken here overwrite the keyStart the KeyDecoder constructor just set, and
            // replace keyIndex.
            this.keyBytes = new KeyDecoder().decodeBytes("op7isuJkrsqto63cz");
            this.keyStart = this.keyBytes[1932591498];
            this.keyIndex = this.keyBytes[2022781907];
        }
        if (this.seekTarget < -1948523881 && this.loadError != null) {
            this.seekTarget = new IndexSearcher().binarySearch(new int[] {1882891308, 884568581}, 884094530);
        }
        if (this.cursorPos < -1055624052 && this.textureHolder != null) {
            // The built name is discarded; only the constructor's writes to cursorPos and
            // textureHolder remain.
            new NameBuilder().buildName();
        }
        // After this block runs, ShortDecoder's constructor has set thumbUtil, so the guard fails
        // until thumbUtil is cleared again.
        if (this.timeStamp < -304292180 && this.resourceMap != null && this.thumbUtil == null) {
            ShortDecoder decoder = new ShortDecoder();
            this.shortBuffer = decoder.decodeShorts("Spesix5X2sMbBfJ", 187422114);
            this.shortIndex = this.shortBuffer[1960241110];
            if (this.shortIndex < 1928614390 && decoder.toString() != null) {
                // thumbUtil here is the instance ShortDecoder's constructor just created.
                this.timeStamp = this.shortBuffer[2112325908] + this.thumbUtil.hashCode();
            }
        }
        return super.toString();
    }

    /**
     * The static methods from here to the end give other code direct read and write access to
     * outer fields, taking the instance as their first argument.
     */
    static int getCursorPos(SpriteRenderer outer) {
        return outer.cursorPos;
    }

    static TextureHolder getTextureHolder(SpriteRenderer outer) {
        return outer.textureHolder;
    }

    static int getSeekTarget(SpriteRenderer outer) {
        return outer.seekTarget;
    }

    static FileNotFoundException getLoadError(SpriteRenderer outer) {
        return outer.loadError;
    }

    static int getKeyStart(SpriteRenderer outer) {
        return outer.keyStart;
    }

    static Control getKeyTable(SpriteRenderer outer) {
        return outer.keyTable;
    }

    static int getKeyIndex(SpriteRenderer outer) {
        return outer.keyIndex;
    }

    static int getShortIndex(SpriteRenderer outer) {
        return outer.shortIndex;
    }

    static ItemAction getResourceMap(SpriteRenderer outer) {
        return outer.resourceMap;
    }

    static long getTimeStamp(SpriteRenderer outer) {
        return outer.timeStamp;
    }

    static ThumbnailUtils getThumbUtil(SpriteRenderer outer) {
        return outer.thumbUtil;
    }

    static void setCursorPos(SpriteRenderer outer, int val) {
        outer.cursorPos = val;
    }

    static void setTextureHolder(SpriteRenderer outer, TextureHolder val) {
        outer.textureHolder = val;
    }

    static void setSeekTarget(SpriteRenderer outer, int val) {
        outer.seekTarget = val;
    }

    static void setLoadError(SpriteRenderer outer, FileNotFoundException val) {
        outer.loadError = val;
    }

    static void setKeyStart(SpriteRenderer outer, int val) {
        outer.keyStart = val;
    }

    static void setKeyTable(SpriteRenderer outer, Control val) {
        outer.keyTable = val;
    }

    static void setResourceMap(SpriteRenderer outer, ItemAction val) {
        outer.resourceMap = val;
    }

    static void setTimeStamp(SpriteRenderer outer, long val) {
        outer.timeStamp = val;
    }

    static void setThumbUtil(SpriteRenderer outer, ThumbnailUtils val) {
        outer.thumbUtil = val;
    }
}
