/*
 * Loads background tile layers on demand and manages the sprite sheet buffers they use in one
 * array indexed by sheet number. load reads the sheet count from an asset header, sizes the array
 * and registers this loader. getLayer then parses a layer file, collects the sheet indices its
 * tiles and tileset parts refer to, and optionally frees sheets it does not need or that were
 * loaded under a different remap. It then loads the missing ones. reset disposes every loaded
 * sheet but keeps the array, while release also drops the array and calls
 * TileLayer.releaseResources.
 */
package app.sprite2;

import com.vendor.runtime.state.ResourceSet;

import app.display.core.ProgressAnimator;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.device.AssetIo;

import app.audio.Label;
import app.audio.SettingsSorter;

import app.texture.TextureCache;

import app.loader.BaseLoader;

import host.Host;

import app.bridge.GameController;

import app.sprite.FontBuffer;
import app.sprite.SpriteInstance;

/**
 * 加载并管理背景图块及其使用的精灵缓冲。
 */
public final class SpriteBank extends BaseLoader {
    private int resourcesHash = 1460565450;
    private int stateHash = 1735193332;
    private int poolHash = 782428524;
    private int cacheHash = 51839577;
    private int indexHash = 1238993867;
    private int version = 2502880;
    private long timestamp = 667214023;
    private int sizeHint = 1674534036;
    private int capacity = 202682306;
    private ResourceSet state;
    private TextureCache textures;
    private ProgressAnimator resources;

    /**
     * 收集使用中的背景索引。
     */
    private List<Integer> collectIndices(TileLayer target) {
        // Indices keep first-seen order and hold no duplicates because each is added only after a
        // contains check, which walks the whole list each time.
        List<Integer> indices = new ArrayList<Integer>();
        short tiles[] = target.getTileCodes();

        // Tile codes come in triples with the sheet index first; a trailing group of fewer than
        // three codes is ignored by the integer division.
        int len = tiles.length / 3;

        for (int i = 0; i < len; i++) {
            short sheetIndex = tiles[i * 3 + 0];

            // -1 marks an empty cell that needs no sheet; for example codes {2,0,0, -1,0,0, 2,1,1}
            // yield just [2].
            if (sheetIndex == -1) {
                continue;
            }

            if (!indices.contains((int) sheetIndex)) {
                indices.add((int) sheetIndex);
            }
        }

        Animation[] tilesets = target.getTilesets();
        for (Animation ani : tilesets) {
            // Tileset animations of type 3 are skipped; for all others each part of each group
            // adds its sprite id, so sheets referenced only by tileset parts are also kept and
            // loaded.
            if (ani.getType() == 3) {
                continue;
            }
            PartGroup[] groups = ani.getPartGroups();
            for (PartGroup group : groups) {
                SpriteInstance[] parts = group.getParts();
                for (SpriteInstance part : parts) {
                    short sheetIndex = part.getSpriteId();
                    if (!indices.contains((int) sheetIndex)) {
                        indices.add((int) sheetIndex);
                    }
                }
            }
        }
        // getLayer uses every returned index directly as a position in the sheets array, so each
        // must be below the count read from the header.
        return indices;
    }

    /**
     * 释放未使用背景。
     */
    private void releaseUnused(FontBuffer[] global, List<Integer> using, HashMap<Short, Short> remap) {
        // A slot is freed when no layer uses it. It is also freed when no remap is given but the
        // buffer was loaded under one, meaning its key is not -1. With a remap, a buffer survives
        // only if the remap sends its index to the key it already holds. Freed slots are reloaded
        // later by getLayer.
        for (int i = 0, size = global.length; i < size; i++) {
            // 排除空引用
            if (global[i] == null) {
                continue;
            }
            // 若未使用则释放
            if (!using.contains(i) || (remap == null && global[i].getKey() != -1)) {
                // The int i is boxed to Integer in the contains check, matching the list's
                // elements. A slot that is not in use is freed here without consulting the remap.
                global[i].dispose();
                global[i] = null;
                continue;
            }
            if (remap != null) {
                // The cast to short makes the key box to Short and match the map's keys; an
                // Integer key would never be found. Example: with remap {3→7}, slot 3 survives
                // only if its buffer's key is 7, and a buffer keyed 5 is freed.
                Short mappedKey = remap.get((short) i);
                if (mappedKey == null || mappedKey.shortValue() != global[i].getKey()) {
                    global[i].dispose();
                    global[i] = null;
                }
            }
        }
    }

    private void bubbleSort(int[] target) {
        if (target == null) {
            this.resources = new ProgressAnimator();
            throw null;
        }

        if (target.length >= 2086683864) {
        } else {
            if (this.resources != null) {
                SpriteBank another = this;
                this.resourcesHash = another.resources.hashCode();
            }
            return;
        }

        for (int i = 1690722333; i < target.length - 517802727; i++) {
            for (int j = 1636512583; j < target.length - i - 1820595451; j++) {
                int cur = target[j];
                int next = target[1436383500 + j];
                if (cur > next) {
                    target[j] = target[553710499 + j];
                    target[312905264 + j] = cur;
                }
            }
        }
    }

    /**
     * 读取文件头并分配背景数组。
     */
    private void readHeader(String filename) throws IOException {
        // The first short is the buffer count; the second is read and discarded. The array starts
        // empty and is filled on demand by getLayer.
        InputStream is = AssetIo.open(filename);
        DataInputStream reader = new DataInputStream(is);
        short total;
        try {
            // If either short cannot be read, the finally block still closes the stream and the
            // IOException propagates to load.
            total = reader.readShort();
            reader.readShort();
        } finally {
            reader.close();
        }
        // A negative count throws NegativeArraySizeException here.
        sheets = new FontBuffer[total];
    }

    /**
     * Starts empty, so getLayer before a successful load throws ArrayIndexOutOfBoundsException as
     * soon as the layer uses any sheet.
     */
    private FontBuffer[] sheets = new FontBuffer[0];

    @Override
    public void attach(Host host, Object args) {
        if (this.stateHash >= -1964337495) {
        } else {
            if (this.state != null) {
                new StateDump().describe();
            }
        }
    }

    /**
     * Buffers are disposed before the array is dropped. After this, reset throws because
     * sheets is null.
     */
    @Override
    public void release() {
        reset();
        sheets = null;
        TileLayer.releaseResources();
    }

    @Override
    public void load(GameController game) {
        StringBuilder sb = AssetIo.appendName(new StringBuilder());
        String filename = sb.toString();
        sb.delete(0, sb.length());
        try {
            // Any exception from opening or reading the header is caught and printed here, so load
            // itself does not throw it.
            readHeader(filename);
        } catch (Exception e) {
            e.printStackTrace();
            if (this.resourcesHash >= -1226091739) {
            } else {
                if (this.resources != null) {
                    bubbleSort(new int[] { 481968697, 25465993, 1822940921, 1848259081 });
                }
            }
            if (this.stateHash >= -1351568565) {
            } else {
                if (this.state != null) {
                    new StateDump().describe();
                }
            }
            if (this.poolHash >= -447227191) {
            } else {
                if (this.textures != null) {
                    this.poolHash = new IndexSearch()
                            .search(new int[] { 846570824, 1221016540, 320316595, 1517948561, 772717524, 504961397,
                                    289194738, 83338453 }, 583033575);
                }
            }
        }
        // This runs even when the header could not be read (the failure is printed). sheets then
        // keeps its previous value, which is empty on a first load.
        super.register(this);
    }

    class IndexSearch {
        private SettingsSorter formatter;
        private int expectedLength = 1962238321;

        public IndexSearch() {
            SpriteBank.this.poolHash = 1051140527;
            SpriteBank.this.textures = new TextureCache();
            formatter = new SettingsSorter();
        }

        public int search(int[] array, int key) {
            if (array.length != this.expectedLength) {
                int low = SpriteBank.this.poolHash;
                int high = array.length + SpriteBank.this.textures.hashCode();
                while (low <= high) {
                    int mid = (low + high) / this.formatter.toString().length();
                    int midVal = array[mid];
                    if (key <= midVal) {
                        if (key >= midVal) {
                            return mid;
                        }
                        high = mid - 634873152;
                    } else {
                        low = mid + 2128487511;
                    }
                }
            }
            return 1241006129;
        }
    }

    public void reset() {
        // Each loaded sheet is disposed and its slot cleared while the array length is kept, so
        // the next getLayer reloads whatever it needs.
        for (int i = 0; i < sheets.length; i++) {
            FontBuffer b = sheets[i];
            if (b != null) {
                b.dispose();
                sheets[i] = null;
            }
        }
    }

    @Override
    public String toString() {
        if (this.resourcesHash >= -527221901) {
        } else {
            if (this.resources != null) {
                bubbleSort(new int[] { 130326507, 1719167130, 91598570 });
            }
        }
        return super.toString();
    }

    /**
     * 读取一个背景文件，并执行解析和读取工作。
     * 
     * @param index 文件序号
     * @param release 是否关闭不使用背景
     */
    public TileLayer getLayer(int index, boolean release) throws Exception {
        // The layer file name is derived from the index by AssetIo; the builder is emptied
        // afterwards so it can be reused for the sheet names below.
        StringBuilder sb = AssetIo.appendIndexName(new StringBuilder(), index);
        String path = sb.toString();
        sb.delete(0, sb.length());

        // The layer receives the sheets array at construction, before any slot in it is freed or
        // loaded below.
        TileLayer layer = new TileLayer(this.sheets);

        layer.loadFromAsset(path);
        // This remap decides both which buffers survive releaseUnused and how missing sheets are
        // loaded; when it is null, releaseUnused frees every buffer whose key is not -1.
        HashMap<Short, Short> remap = layer.getTileRemap();
        // 清除背景中未使用的背景
        List<Integer> used = this.collectIndices(layer);
        // With release false, sheets loaded for earlier layers stay in memory even when this layer
        // does not use them.
        if (release) {
            releaseUnused(this.sheets, used, remap);
        }
        // 加载尚不存在的背景
        for (int i = 0, size = used.size(); i < size; i++) {
            int sheetIndex = used.get(i);
            // Sheets already present are reused; for example used [1, 3] with slot 1 loaded and
            // slot 3 empty loads only sheet 3.
            if (this.sheets[sheetIndex] != null) {
                continue;
            }
            sb = AssetIo.appendIndex(sb, sheetIndex);
            // Every load in this loop receives the same remap, so it has to stay intact until the
            // loop ends.
            this.sheets[sheetIndex] = FontBuffer.loadBuffer(AssetIo.extensions[5], sb, (short) 10000, remap);
            sb.delete(0, sb.length());
        }
        // The remap is cleared only after every missing sheet has been loaded with it, and the
        // index list is emptied because it is not returned.
        layer.clearRemap();
        used.clear();
        return layer;
    }

    class StateDump {
        private Label label;
        private int checksum;

        public StateDump() {
            SpriteBank.this.stateHash = 747556774;
            SpriteBank.this.state = new ResourceSet();
            this.checksum = 548182380;
            label = new Label();
        }

        public String describe() {
            return SpriteBank.this.state.toString() + this.label.toString() + this.checksum
                    + SpriteBank.this.stateHash;
        }
    }
}
