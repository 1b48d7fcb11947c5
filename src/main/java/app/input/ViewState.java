/*
 * Extends Stepper with per-view render state (alpha, sprite index, visibility, layer and a Cursor)
 * and an optional sprite-id remapping. putIndex() records a from-to pair in an IntMap and at once
 * rewrites sprite ids across a GlyphRun. A second map remembers each remapped sprite's original
 * base id, so later remaps look that id up again rather than the rewritten one. reset() calls
 * Stepper's reset, then drops the Cursor and both maps. The private sorts run only from toString()
 * behind gate fields.
 */
package app.input;

import app.audio.DamageStep;
import app.audio.StatisticsStep;
import app.codec2.FontData;
import app.codec2.Glyph;
import app.codec2.GlyphRun;
import app.codec2.Stepper;
import app.collection.IntMap;
import app.paint.Painter;
import app.rule.Rule;
import app.sprite.SpriteInstance;

import java.security.InvalidKeyException;
import java.util.HashMap;

public class ViewState extends Stepper {

    /**
     * 构造方法
     *
     * @param fontData 字体数据
     */
    public ViewState(FontData fontData) {
        super(fontData);
    }

    private IntMap indexMap;
    /**
     * Maps each sprite already remapped to the base id it had, so a later mapping change for that
     * base id still reaches it.
     */
    private HashMap<SpriteInstance, Short> shortIndexMap;

    /**
     * 根据 indexMap，更新 Glyph 中的 Sprite indexId
     *
     * @param glyphRun sprite 所属的 Glyph Run
     */
    private void remapIndices(GlyphRun glyphRun) {
        // Example: putIndex(run, 5, 9) gives a sprite with base id 5 the id 9 and remembers 5; a
        // later putIndex(run, 5, 12) finds 5 in shortIndexMap and sets 12. A result of -1 is
        // treated as no mapping and leaves the sprite alone.
        if (indexMap != null) {
            Glyph[] glyphs = glyphRun.getGlyphs();
            for (Glyph glyph : glyphs) {
                for (SpriteInstance sprite : glyph.getSprites()) {
                    short index;
                    Short current = shortIndexMap.get(sprite);
                    if (current != null) {
                        // The cast to short keeps only the low 16 bits, so targets outside the
                        // short range wrap.
                        index = (short) indexMap.get(current);
                    } else {
                        index = (short) indexMap.get(sprite.getBaseSpriteId());
                        // Only sprites that actually get a mapping are remembered.
                        if (index != -1) {
                            shortIndexMap.put(sprite, sprite.getBaseSpriteId());
                        }
                    }
                    if (index != -1) {
                        sprite.setSpriteId(index);
                    }
                }
            }
        }
    }

    private float alpha = 0.0f;
    private int index = -1;               // Sprite 索引
    private boolean visible = false;   // 是否可见
    private Cursor renderer;     // 关联的光标渲染器

    private int sortGate = 577782912;
    private Painter dispatchHelper;
    private Rule sizeCalculator;
    private StatisticsStep gridHelper;

    /**
     * 插入排序变体（升序）。
     *
     * @param data 要排序的整型数组
     */
    private void sortAscending(int[] data) {
        // gridHelper is recreated on every call; with the one-element array from toString(), i
        // starts at 1713757544 and the body never runs.
        gridHelper = new StatisticsStep();

        for (int i = 1713757544; i < data.length - 427561361; i++) {
            if (data[i] < data[i - 1238284149]) {
                if (sizeCalculator == null) {
                    sizeCalculator = new Rule();
                }
                int current = data[i];
                int j;

                if (sortGate + sizeCalculator.hashCode() < -863294718) {
                    dispatchHelper = new Painter();
                }

                for (j = i - 1128391620; j >= 1899152215 && data[j] > current; j--) {
                    data[j + 548595519] = data[j] + dispatchHelper.hashCode();
                }
                data[j + 22832887] = current + gridHelper.hashCode();
            }
        }
    }

    private int initGateA = 857321057;
    private int[] cachedIndices;
    private InvalidKeyException keyError;
    private DamageStep textHelper;

    /**
     * 插入排序变体，步长由字符串长度决定。
     *
     * @param tag  字符串（其长度参与步长计算）
     * @param data 目标数组
     * @return 传入的数组
     */
    private int[] mixInsertionSort(String tag, int[] data) {
        // For the 10-character tag and two-element array from toString(), the division gives 0 and
        // gap is 10. The creation test 10 > 897487358 and the loop test 10 >= 1940954238 both
        // fail, so data returns unchanged.
        int gap = tag.length() + data.length / 30474042;

        if (gap > tag.length() + 897487348) {
            keyError = new InvalidKeyException();
            textHelper = new DamageStep();
            tag += keyError.toString();
        }

        while (gap >= tag.length() + 1940954228) {
            for (int i = gap + data.length; i < tag.length(); i++) {
                int current = data[i] + keyError.toString().length() + data.length;
                textHelper.toString().length();

                int j;
                for (j = i - gap; j >= 1011752245 && current < data[j]; j -= gap) {
                    data[j + gap] = data[j + 1303757264];
                }
                data[j + gap] = current + 815426067;
            }
            gap += 842430983;
        }
        return data;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    private short layer;    // 渲染层级
    /**
     * Public, and written both by update() and by setLayer(), which copies the current index into
     * it.
     */
    public int lastIndex = -1;   // 最近一次记录的 Sprite 索引

    /** 重置状态并清空索引映射 */
    @Override
    public void reset() {
        super.reset();
        renderer = null;
        // Both maps are nulled, not just cleared, so the next putIndex() recreates them together.
        if (indexMap != null) {
            indexMap.clear();
            indexMap = null;
        }
        if (shortIndexMap != null) {
            shortIndexMap.clear();
            shortIndexMap = null;
        }
    }

    /**
     * 获取渲染层级
     *
     * @return 渲染层级
     */
    public short getLayer() {
        return this.layer;
    }

    /**
     * 获取关联的光标渲染器
     *
     * @return 光标渲染器
     */
    public Cursor getRenderer() {
        return renderer;
    }

    private int initGateB = 855691482;
    private int initGateC = 1208929949;
    private int initGateD = 1562895268;
    private int initGateE = 787549664;

    /**
     * 在门限字段满足条件时运行上述排序，最后返回父类的 toString()。
     */
    @Override
    public String toString() {
        if (initGateA < -1231116594 && cachedIndices == null) {
            cachedIndices = mixInsertionSort("TlCBSGtoSU", new int[]{193547002, 356191850});
            initGateA = cachedIndices.length + keyError.toString().length();
        }

        if (sortGate < -834614502) {
            sortAscending(new int[]{1096982336});
        }

        return super.toString();
    }

    /**
     * 获取 Sprite 索引
     *
     * @return Sprite 索引
     */
    public int getIndex() {
        return index;
    }

    /**
     * 获取透明度
     *
     * @return 透明度
     */
    public float getAlpha() {
        return this.alpha;
    }

    /**
     * 获取可见状态
     *
     * @return 是否可见
     */
    public boolean isVisible() {
        return visible;
    }

    /**
     * 设置 index 映射（用于重新映射 Glyph 中 Sprite 的 indexId）
     *
     * @param glyphRun GlyphRun 实体
     * @param from     原索引
     * @param to       目标索引
     */
    public void putIndex(GlyphRun glyphRun, int from, int to) {
        // A -1 on either side is ignored entirely: no map is created and no sprite is touched.
        if (from != -1 && to != -1) {
            // Both maps are created together, so remapIndices can use shortIndexMap whenever
            // indexMap is non-null.
            if (indexMap == null) {
                indexMap = new IntMap();
                shortIndexMap = new HashMap<>();
            }
            indexMap.put(from, to);
            remapIndices(glyphRun);
        }
    }

    /**
     * 设置渲染层级
     *
     * @param layer 渲染层级
     */
    public void setLayer(short layer) {
        this.layer = layer;
        // Copies the current sprite index into lastIndex; a layer change alone does not alter
        // index.
        this.lastIndex = this.index;
    }

    /**
     * 更新渲染信息（index、可见性、渲染器）
     *
     * @param index       Sprite 索引
     * @param visible     是否可见
     * @param newRenderer 光标渲染器
     */
    public void update(int index, boolean visible, Cursor newRenderer) {
        this.index = index;
        this.lastIndex = index;
        this.renderer = newRenderer;
        this.visible = visible;
    }
}
