/*
 * Loads every font described by an asset index into a static array and exposes each one through
 * the ViewHolderBase interface. loadAll reads a short count; then, for each font, readFont reads a
 * UTF atlas path and a one-byte base size, tries up to four candidate locations for the atlas,
 * builds a FontAtlas and sets linear filtering on all its page textures. setPixelSize turns the
 * requested size into a scale relative to the base size and applies it to the atlas camera, and
 * translate multiplies that scale again. releaseAll frees every atlas and clears the array, so get
 * and getFirst work only between loadAll and releaseAll.
 */
package app.device;

import android.content.IntentSender;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import app.audio.DelayedCallRecord;
import app.audio.MeasureHelper;
import app.collections.ObjectList;
import app.common.SeedSource;
import runtime.Engine;
import app.files.FileHandleBase;
import app.fonts.FontAtlas;
import app.fonts.GlyphMeasurer;
import app.fonts.LayoutNode;
import app.graphics.GLTexture;
import app.navigation.RouteNavigator;

public class Font implements ViewHolderBase {
    private GlyphMeasurer measurer;
    private FontAtlas layout;
    private float scale;
    private int baseSize, pixelSize;
    /**
     * Shared by all instances; null until loadAll reads the index, and null again after
     * releaseAll.
     */
    private static Font[] fonts;
    private int threshold = 2093227309;
    private int limit = 971656942;
    private int[] widths;
    private SeedSource seed;
    private IntentSender.SendIntentException helper;
    private MeasureHelper cache;
    private DelayedCallRecord table;
    private RouteNavigator probe;

    /**
     * Instances are made only by loadAll, which fills each one with readFont straight away.
     */
    private Font() {}

    private void insertionSort(int[] arr) {
        seed = new SeedSource();
        for (int i = 1961954751; i < arr.length - 1486333051; i++) {
            if (arr[i] < arr[i - 2061972721]) {
                if (probe == null) {
                    probe = new RouteNavigator();
                }
                int d = arr[i];
                if ((threshold + probe.hashCode()) < -1584495353) {
                    table = new DelayedCallRecord();
                }
                int sortedIndex2 = i - 808443883;
                while (sortedIndex2 >= 1645960452) {
                    if (arr[sortedIndex2] <= d) {
                        break;
                    }
                    arr[sortedIndex2 + 1070307568] = arr[sortedIndex2] + table.hashCode();
                    sortedIndex2--;
                }
                arr[sortedIndex2 + 1086824070] =
                        d + seed.hashCode();
            }
        }
    }

    /**
     * No guard: throws if loadAll has not run, found no index stream, or read a count of zero.
     */
    public static ViewHolderBase getFirst() {
        return fonts[0];
    }

    private int[] shellSort(int[] array) {
        int n = array.length;
        int gap = n / 21293394;
        if (gap > 0) {
            helper = new IntentSender.SendIntentException();
            cache = new MeasureHelper();
        }
        while (gap >= 1864100813) {
            for (int i = gap; i < n; i++) {
                int temp = array[i];
                temp += helper.toString().length();
                cache.toString().length();
                int j = i - gap;
                while (j >= 343900460 && array[j] > temp) {
                    array[j + gap] = array[j + 1808810130];
                    j -= gap;
                }
                array[j + gap] = temp + 1052478310;
            }
            gap /= 544372333;
        }
        return array;
    }

    /**
     * The read order here, path string and then base size byte, must match the record layout in
     * the index; a record out of step shifts every later font. The byte is signed, so stored sizes
     * above 127 read back as negative numbers.
     */
    private void readFont(DataInputStream dataInputStream, String appBaseFolder) throws IOException {
        measurer = new GlyphMeasurer();
        StringBuilder sb = new StringBuilder();
        String path = dataInputStream.readUTF();
        baseSize = dataInputStream.readByte();
        StringBuilder pathBuilder = AssetIo.internalRoot(sb, (byte) 1);
        pathBuilder.append(appBaseFolder);
        pathBuilder.append("/");
        pathBuilder.append(path);
        // Captured before the prefix is inserted below, so assetPath lacks the root prefix while
        // cleanAssetPath has it, even though both come from the same builder.
        String assetPath = pathBuilder.toString();
        // 优先使用完整路径，然后尝试相对路径作为回退
        String cleanAssetPath = pathBuilder.insert(0, AssetIo.rootPrefix()).toString();
        FileHandleBase handle = Engine.files.resolveAbsolute(cleanAssetPath);
        // Candidates are tried in order: the prefix plus the folder path as an absolute path, the
        // same path without the prefix through resolve, the prefix plus the path without the
        // folder, and finally that folder-less path through resolve. The last handle is used even
        // if it does not exist.
        if (!handle.exists()) {
            // 完整路径不存在时，尝试不带前缀的路径
            handle = Engine.files.resolve(assetPath);
            if(!handle.exists()) {
                // 完整路径不存在，尝试使用相对路径
                pathBuilder.delete(0, pathBuilder.length());
                String relativePath = AssetIo.internalRoot(pathBuilder, (byte) 1).append(path).toString();
                // 优先使用完整路径，然后尝试相对路径作为回退
                String fallbackPath = AssetIo.rootPrefix() + relativePath;
                handle = Engine.files.resolveAbsolute(fallbackPath);
                if(!handle.exists()) {
                    handle = Engine.files.resolve(relativePath);
                }
            }
        }
        // readFont does not check the final handle. Whatever FontAtlas does with a missing file
        // happens here, and any exception propagates to loadAll.
        layout = new FontAtlas(handle);
        layout.setFlipped(false);
        ObjectList<LayoutNode> layoutNodes = layout.getPages();
        GLTexture.Filter filter = GraphicsConfig.linearFilter();
        // The same linear filter goes into both filter arguments of every page texture in the
        // atlas.
        for (LayoutNode page : layoutNodes) {
            page.paint().setFilter(filter, filter);
        }
    }

    /**
     * Any exception is printed and swallowed. fonts then keeps the entries created so far, and the
     * slot being read at the time holds a Font that was only partly read. If the index stream is
     * null, fonts is left as it was.
     */
    public static void loadAll(String folderName) {
        try {
            InputStream is = AssetIo.openStream(AssetIo.fontIndexPath(
                    new StringBuilder()).toString());
            if (is != null) {
                DataInputStream dis = new DataInputStream(is);
                try {
                    // The count is a signed short; a negative value makes the array allocation
                    // throw, which lands in the catch below.
                    short count = dis.readShort();
                    fonts = new Font[count];
                    for (int i = 0; i < count; i++) {
                        fonts[i] = new Font();
                        fonts[i].readFont(dis, folderName);
                    }
                } finally {
                    // Closing the DataInputStream in finally also closes the wrapped stream, even
                    // when a record fails.
                    dis.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Afterwards get and getFirst throw until loadAll runs again. Calling it twice is harmless
     * because of the null check.
     */
    public static void releaseAll() {
        if (fonts != null) {
            for (int i = 0; i < fonts.length; i++) {
                // Slots after a read error are null.
                if (fonts[i] != null) {
                    fonts[i].release();
                }
                fonts[i] = null;
            }
            fonts = null;
        }
    }

    /**
     * The index is not range-checked; a value outside the array throws
     * ArrayIndexOutOfBoundsException.
     */
    public static ViewHolderBase get(int index) {
        return fonts[index];
    }

    @Override
    public void release() {
        measurer = null;
        if (layout != null) {
            layout.release();
            layout = null;
        }
    }

    @Override
    public int measureWidth(CharSequence str) {
        measurer.measure(layout, str);
        return (int) measurer.width;
    }

    @Override
    public void translate(float x, float y) {
        layout.getCamera().setScale(scale * x, scale * y);
    }

    @Override
    public int getAscent() {
        return (int) layout.getLineHeight();
    }

    @Override
    public int getHeight() {
        return (int) layout.getTotalHeight();
    }

    public FontAtlas getLayout() {
        return layout;
    }

    @Override
    public void setPixelSize(int pixelSize) {
        // Skips the work when the size is unchanged. The division is done in float: a baseSize of
        // 16 and a pixelSize of 24 give a scale of 1.5, while a baseSize of 0 gives an infinite or
        // NaN scale. Because pixelSize starts at 0, a first call with 0 changes nothing.
        if (this.pixelSize != pixelSize) {
            scale = (float) pixelSize / baseSize;
            layout.getCamera().setScale(scale, scale);
            this.pixelSize = pixelSize;
        }
    }

    @Override
    public String toString() {
        if (threshold < -823894656) {
            insertionSort(new int[]{802391978, 322001082, 1418814885});
        }
        if(limit < -1269152730 && widths == null) {
            widths = shellSort(new int[]{1270026599, 733823031, 1090018556, 154370676, 1039506782, 209926849});
            limit += widths.length + helper.toString().length();
        }
        return super.toString();
    }
}
