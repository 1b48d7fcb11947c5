/*
 * Loads one tile map from a binary asset, answers per-cell queries by pixel or grid coordinate,
 * moves a camera over the map and draws the visible tiles to a canvas. Map data lives in each
 * instance, but all camera, view-size and scroll-motion fields are static, so every layer shares
 * one view. The call order is: construct with the sprite sheets, then loadFromAsset, then
 * initViewport (it divides by the loaded tile size), then scrollBy or updateViewOffset to set the
 * camera, then drawAt each frame. release frees the instance's own data, and releaseResources
 * clears the shared canvas state.
 */
package app.sprite2;

import android.os.Message;
import android.provider.Settings;

import app.audio.EquipmentEffect;
import app.audio.InsertionSortEffect;
import app.bridge.GameBridge;
import app.codec.CodecState;
import app.device.AssetIo;
import app.device.DeviceResource;
import app.device.DeviceToken;
import app.device.RenderCanvas;
import app.display.core.RectPool;
import app.geom.Rect2;
import app.input.InputState;
import lifecycle.Releasable;
import app.search.SearchStep;
import app.sprite.FontBuffer;
import app.support.SupportToken;
import app.ui.Cursor;
import rule.filter.FilterRule;
import rule.filter.SortHelper;

import java.io.DataInputStream;
import java.io.InputStream;
import java.security.SignatureException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Static fields such as lastViewX, speed and viewWidth are shared by every instance, so
 * initViewport or scrollBy on any layer changes the camera for all of them.
 */
public final class TileLayer implements Releasable {

    /**
     * The sheets are indexed by the first entry of each tile-code triple in renderTiles, and the
     * array is handed to every Animation read in readHeader.
     */
    protected TileLayer(FontBuffer[] spriteSheets) {
        this.spriteSheets = spriteSheets;
    }

    /**
     * The margin is four tiles for tiles narrower than 32 pixels and two tiles otherwise. For
     * example, with tileWidth 16 and viewWidth 320, extraW is 64, so the rect starts at x -64 and
     * is 448 wide. With tileWidth 48 it starts at -96 and is 512 wide.
     */
    private void updateViewport() {
        int extraW = tileWidth < 32 ? tileWidth << 2 : tileWidth << 1;
        int extraH = tileHeight < 32 ? tileHeight << 2 : tileHeight << 1;
        visibleRect = new Rect2(-extraW, -extraH, viewWidth + (extraW << 1), viewHeight + (extraH << 1));
    }

    /**
     * This is the same test scrollBy uses to choose stepped, per-frame motion over direct
     * recentering on the target.
     */
    public static boolean hasSpeed() {
        return speed > 0 || acceleration > 0;
    }

    /**
     * A second call finds cleanupTarget already null, so it only clears the canvas reference
     * again.
     */
    public static void releaseResources() {
        renderCanvas = null;
        if (cleanupTarget != null) {
            cleanupTarget.dispose();
            cleanupTarget = null;
        }
    }

    public static void setAcceleration(short v) {
        acceleration = v;
    }

    /**
     * Fractions build up in the double field and are truncated toward zero only when read through
     * getAccumY.
     */
    public static void advanceY(float v) {
        accumDy += v;
    }

    /**
     * Speed grows by acceleration once every accelStep frames; 0 turns growth off.
     */
    public static void setAccelStep(short v) {
        accelStep = v;
    }

    public static void advanceX(float v) {
        accumDx += v;
    }

    /**
     * scrollBy moves up for 0, down for 1, left for 2 and right for 3. Any other value, DIR_NONE
     * included, leaves the camera where it is.
     */
    public static void setDirection(byte direction) {
        TileLayer.direction = direction;
    }

    /**
     * The camera moves once every frameInterval frames, and 0 stops stepped motion entirely.
     */
    public static void setFrameInterval(short frameInterval) {
        TileLayer.frameInterval = frameInterval;
    }

    public static void setSpeed(short speed) {
        TileLayer.speed = speed;
    }

    public static void setAccumX(short accumX) {
        accumDx = accumX;
    }

    public static void setAccumY(short accumY) {
        accumDy = accumY;
    }

    /**
     * Bottom edge of the view in map pixels, from the camera top plus the inset-reduced view
     * height.
     */
    public static int getViewBottom() {
        return lastViewY + viewHeight;
    }

    public static int getViewHeight() {
        return viewHeight;
    }

    public static int getLastViewX() {
        return lastViewX;
    }

    public static byte getDirection() {
        return direction;
    }

    public static short getFrameInterval() {
        return frameInterval;
    }

    public static int getSpeed() {
        return speed;
    }

    /**
     * Holds the camera position from before the latest scrollBy or saveViewpoint, so subtracting
     * it from lastViewX gives the last movement.
     */
    public static int getSavedViewX() {
        return savedViewX;
    }

    public static int getSavedViewY() {
        return savedViewY;
    }

    /**
     * Right edge of the view in map pixels.
     */
    public static int getTotalViewX() {
        return lastViewX + viewWidth;
    }

    public static int getLastViewY() {
        return lastViewY;
    }

    public static int getViewWidth() {
        return viewWidth;
    }

    /**
     * Nonzero only when the map, or its viewport, is narrower than the view. It is then half of
     * the spare width, which centers the map.
     */
    public static int getViewPadX() {
        return viewPadX;
    }

    public static int getViewPadY() {
        return viewPadY;
    }

    /**
     * The double is narrowed toward zero, so 2.7 reads as 2 and -2.7 as -2.
     */
    public static short getAccumX() {
        return (short) accumDx;
    }

    public static short getAccumY() {
        return (short) accumDy;
    }

    public static short getTopInset() {
        return topInset;
    }

    public short getTileHeight() {
        return tileHeight;
    }

    public short getTileWidth() {
        return tileWidth;
    }

    /**
     * Column count is also the row stride of every flat cell index, row * colCount + col.
     */
    public short getColCount() {
        return colCount;
    }

    public short getOverlayId() {
        return overlayId;
    }

    public short getLayerDepth() {
        return layerDepth;
    }

    /**
     * Disposes owned tilesets and placements and drops all grid arrays. The sprite sheets passed
     * to the constructor are not disposed here. After this call the getters return null, and any
     * drawing or lookup call fails.
     */
    @Override
    public void release() {
        tileCodes = null;
        tileTypes = null;
        tileFlags = null;
        tileIndexes = null;
        if (placements != null) {
            for (int i = 0; i < placements.length; i++) {
                if (placements[i] != null) {
                    placements[i].release();
                    placements[i] = null;
                }
            }
            placements = null;
        }
        if (tilesets != null) {
            for (int i = 0; i < tilesets.length; i++) {
                if (tilesets[i] != null) {
                    tilesets[i].dispose();
                    tilesets[i] = null;
                }
            }
            tilesets = null;
        }
        // Inner arrays are nulled before the outer one is dropped, so an array taken earlier from
        // getExtraTiles sees null entries afterwards.
        if (extraTiles != null) {
            for (int a = 0; a < extraTiles.length; a++) {
                extraTiles[a] = null;
            }
            extraTiles = null;
        }
        if (sectionRects != null) {
            for (int a = 0; a < sectionRects.length; a++) {
                sectionRects[a] = null;
            }
            sectionRects = null;
        }
        viewport = null;
        visibleRect = null;
        // Cached lists are emptied in place, so a list returned earlier by findTilesByValue
        // becomes empty rather than stale.
        if (indexByValue != null) {
            for (Map.Entry<Byte, List<Integer>> entry : indexByValue.entrySet()) {
                entry.getValue().clear();
            }
            indexByValue.clear();
            indexByValue = null;
        }
    }

    /**
     * This needs a loaded map, because a zero tileWidth or tileHeight would make the division
     * throw ArithmeticException. It also stops all scroll motion, but it leaves lastViewX and
     * lastViewY where they were.
     */
    public void initViewport(int width, int height, int insetTop, int insetBottom) {
        speed = 0;
        frameInterval = 0;
        acceleration = 0;
        accelStep = 0;
        direction = DIR_NONE;
        topInset = (short) insetTop;
        bottomInset = (short) insetBottom;
        viewWidth = width;
        // Insets shrink only the height. With height 480 and insets 20 and 40, viewHeight is 420
        // and halfViewHeight is 210.
        viewHeight = height - insetTop - insetBottom;
        halfViewWidth = width >> 1;
        halfViewHeight = viewHeight >> 1;
        tileCols = width / tileWidth;
        tileRows = viewHeight / tileHeight;
        if (width % tileWidth != 0) {
            tileCols++;
        }
        if (viewHeight % tileHeight != 0) {
            tileRows++;
        }
        // An extra column and row are added because a camera that is not tile-aligned shows
        // partial tiles at both edges. With 32-pixel tiles, width 320 gives 10+1 = 11 columns, and
        // viewHeight 420 gives 13, rounded up to 14, plus 1 = 15 rows.
        tileCols++;
        tileRows++;
        // This must run after viewWidth and viewHeight are updated, since the margin rect is sized
        // from them.
        updateViewport();
    }

    public void clearTileFlag(int x, int y) {
        if (x < 0 || x >= pixelWidth || y < 0 || y >= pixelHeight) {
            return;
        }
        // Channel 4 is the flag grid, so this writes 0 to the flag of the cell under the pixel.
        setTileValue((byte) 4, x, y, (short) 0);
    }

    public void saveViewpoint() {
        savedViewX = lastViewX;
        savedViewY = lastViewY;
    }

    /**
     * Returns 0 when the type is in 1..collisionCode, or when includeFlags is set and the flag is
     * 1. If allowMulti is set, an even type in that range returns 2 instead. Everything else
     * returns 1. For example, with collisionCode 4 and allowMulti, type 3 gives 0 and type 4 gives
     * 2. A flat index outside the grid also gives 0.
     */
    public byte getCollision(int x, int y, boolean includeFlags, byte collisionCode, boolean allowMulti) {
        // Integer division truncates toward zero, so x from -tileWidth+1 to -1 still maps to
        // column 0. Only the flat index is range-checked, so a column past the right edge lands in
        // the next row.
        int col = x / tileWidth;
        int row = y / tileHeight;
        int idx = row * colCount + col;
        if (idx < 0 || idx >= tileIndexes.length) {
            return 0;
        }
        short type = tileTypes[idx];
        short flag = tileFlags[idx];
        if (type >= 1 && type <= collisionCode) {
            if (allowMulti) {
                return type % 2 != 0 ? (byte) 0 : (byte) 2;
            }
            return 0;
        }
        if (includeFlags && flag == 1) {
            return 0;
        }
        return 1;
    }

    /**
     * Returns 2 for cells outside the grid or of type 1 or 127, 4 for a flagged cell, and 1
     * otherwise. The type test comes first, so a type-1 cell that is also flagged still gives 2.
     */
    public int getTileType(int x, int y) {
        int col = x / tileWidth;
        int row = y / tileHeight;
        int idx = row * colCount + col;
        if (idx < 0 || idx >= tileIndexes.length) {
            return 2;
        }
        short type = tileTypes[idx];
        short flag = tileFlags[idx];
        if (type == 1 || type == 127) {
            return 2;
        }
        if (flag == 1) {
            return 4;
        }
        return 1;
    }

    /**
     * Blocked means outside the grid, type 1 or 127, or a flag of 1 when allowFlags is set. These
     * are the same cases getTileType reports as 2 or 4.
     */
    public boolean isBlocked(int x, int y, boolean allowFlags) {
        int col = x / tileWidth;
        int row = y / tileHeight;
        int idx = row * colCount + col;
        if (idx < 0 || idx >= tileIndexes.length) {
            return true;
        }
        short type = tileTypes[idx];
        short flag = tileFlags[idx];
        if (type == 1 || type == 127) {
            return true;
        }
        if (allowFlags && flag == 1) {
            return true;
        }
        return false;
    }

    public boolean testHitMask(int mask) {
        // low and high 16-bit halves form the 32-bit hit mask
        int hitMask = hitMaskLow & 65535 | 0 | hitMaskHigh << 16 & ~65535;
        return (mask & hitMask) != 0;
    }

    /**
     * The stream is closed in the finally block even if parsing throws. On failure the fields read
     * so far stay set on this instance.
     */
    protected TileLayer loadFromAsset(String path) throws Exception {
        InputStream is = AssetIo.open(path);
        DataInputStream dis = new DataInputStream(is);
        try {
            readHeader(dis);
        } finally {
            dis.close();
        }
        return this;
    }

    /**
     * Takes the camera's top-left in pixels. Relies on tileCols and tileRows from
     * initViewport to size the drawn window.
     */
    public void drawAt(RenderCanvas canvas, int x, int y) {
        int colStart = x / tileWidth;
        int rowStart = y / tileHeight;
        firstCol = colStart;
        firstRow = rowStart;
        // For example, with x 70 and 32-pixel tiles, drawing starts at column 2, and with 11
        // tileCols it stops before column 13.
        lastColExclusive = colStart + tileCols;
        lastRowExclusive = rowStart + tileRows;
        renderTiles(canvas, x, y);
    }

    /**
     * Channel 2 writes the type grid, 4 writes the flag grid, and other channels are ignored. The
     * pixel bounds check runs first, so the computed index is always inside the grid.
     */
    public void setTileValue(byte channel, int x, int y, short value) {
        if (x < 0 || x >= pixelWidth || y < 0 || y >= pixelHeight) {
            return;
        }
        int col = x / tileWidth;
        int row = y / tileHeight;
        int idx = row * colCount + col;
        switch (channel) {
            case 2:
                tileTypes[idx] = value;
                break;
            case 4:
                if (idx > -1 && idx < tileFlags.length) {
                    tileFlags[idx] = value;
                    break;
                }
                break;
        }
    }

    /**
     * Grid-coordinate form of setTileValue. It checks col and row against the grid size, so
     * columns cannot spill into the next row.
     */
    public void setTileValueAt(byte channel, int col, int row, short value) {
        if (col < 0 || col >= colCount || row < 0 || row >= rowCount) {
            return;
        }
        int idx = row * colCount + col;
        switch (channel) {
            case 2:
                tileTypes[idx] = value;
                break;
            case 4:
                if (idx > -1 && idx < tileFlags.length) {
                    tileFlags[idx] = value;
                    break;
                }
                break;
        }
    }

    public void setViewport(Rect2 value) {
        viewport = value;
    }

    public void updateTile(int x, int y, boolean tag) {
    }

    /**
     * The argument is compared against tileTypes, so it acts as a type value. For tileTypes
     * {0,3,3,1} and value 3 the list is [1,2]. Each list is built once and cached, so later
     * setTileValue calls do not update it. The returned list is the cached instance, so changes a
     * caller makes to it persist in the cache.
     */
    public List<Integer> findTilesByValue(byte channel) {
        if (indexByValue == null) {
            indexByValue = new HashMap<>();
        }
        List<Integer> list = indexByValue.get(channel);
        if (list == null) {
            list = new ArrayList<>();
            for (int i = 0; i < tileTypes.length; i++) {
                if (tileTypes[i] == channel) {
                    list.add(Integer.valueOf(i));
                }
            }
            indexByValue.put(channel, list);
        }
        return list;
    }

    public void scrollBy(int targetX, int targetY) {
        int minOriginX;
        int minOriginY;
        int maxOriginX;
        int maxOriginY;
        // The camera is bounded by the viewport when one is set, otherwise by the whole map.
        if (viewport != null) {
            minOriginX = viewport.x;
            minOriginY = viewport.y;
            maxOriginX = viewport.x + viewport.width;
            maxOriginY = viewport.y + viewport.height;
        } else {
            maxOriginX = pixelWidth;
            maxOriginY = pixelHeight;
            minOriginX = 0;
            minOriginY = 0;
        }
        // The previous position is saved before any branch runs, so the saved values stay valid
        // even on frames where nothing moves.
        savedViewX = lastViewX;
        savedViewY = lastViewY;
        // With no speed and no acceleration the camera jumps straight to center on the target, and
        // updateViewOffset clamps it to the map.
        if (speed <= 0 && acceleration <= 0) {
            updateViewOffset(targetX, targetY);
            return;
        }
        // Timing is driven by the shared frame counter. For example, with frameInterval 3 and
        // speed 2, the camera moves 2 pixels on every third frame.
        int frameCounter = GameBridge.getInstance().frameCount;
        switch (direction) {
            case 0:
                // The edge check runs before the move, so one step can go past minOriginY. The new
                // position is then routed through updateViewOffset with -1 on the other axis, so
                // only this axis is recentered and clamped.
                if (lastViewY > minOriginY) {
                    if (accelStep >= 1 && frameCounter % accelStep == 0) {
                        speed += acceleration;
                    }
                    if (frameInterval >= 1 && frameCounter % frameInterval == 0) {
                        lastViewY -= speed;
                        updateViewOffset(-1, lastViewY + halfViewHeight);
                        break;
                    }
                }
                break;
            case 1:
                if (lastViewY < maxOriginY - viewHeight) {
                    if (accelStep >= 1 && frameCounter % accelStep == 0) {
                        speed += acceleration;
                    }
                    if (frameInterval >= 1 && frameCounter % frameInterval == 0) {
                        lastViewY += speed;
                        updateViewOffset(-1, lastViewY + halfViewHeight);
                        break;
                    }
                }
                break;
            case 2:
                if (lastViewX > minOriginX) {
                    if (accelStep >= 1 && frameCounter % accelStep == 0) {
                        speed += acceleration;
                    }
                    if (frameInterval >= 1 && frameCounter % frameInterval == 0) {
                        lastViewX -= speed;
                        updateViewOffset(lastViewX + halfViewWidth, -1);
                        break;
                    }
                }
                break;
            case 3:
                if (lastViewX < maxOriginX - viewWidth) {
                    if (accelStep >= 1 && frameCounter % accelStep == 0) {
                        speed += acceleration;
                    }
                    if (frameInterval >= 1 && frameCounter % frameInterval == 0) {
                        lastViewX += speed;
                        updateViewOffset(lastViewX + halfViewWidth, -1);
                    }
                }
                break;
            default:
                if (seedA < -607990401 && paletteTable == null) {
                    paletteTable = decodeTable("E6o", new int[]{2091995321, 1004569826, 1762699907, 2092075103, 2045668262, 409261936, 1533486454});
                    seedA = paletteTable.length + errorRecord.toString().length();
                }
                if (seedB < -1180292571 && seedC < -552530004) {
                    normalizeValues(new int[]{694412981, 577887093, 1362251617, 910989935});
                }
                if (seedD < -1463227961) {
                    sortBreakpoints(new int[]{21146300, 1527725451});
                }
                if (seedG < -672336511 && cursor != null) {
                    seedG = new BinarySearcher().search(new int[]{1786511618, 378075948, 1864025231, 1733414408, 1157952986, 1641998702, 1081910381}, 410730329);
                }
                break;
        }
    }

    /**
     * Returns the owned array, whose entries release() frees and nulls.
     */
    public Placement[] getPlacements() {
        return placements;
    }

    public Rect2 getVisibleRect() {
        return visibleRect;
    }

    public void clearRemap() {
        if (tileRemap != null) {
            tileRemap.clear();
        }
        tileRemap = null;
    }

    public int getHeight() {
        return pixelHeight;
    }

    public int getWidth() {
        return pixelWidth;
    }

    protected Animation[] getTilesets() {
        return tilesets;
    }

    public short getRowCount() {
        return rowCount;
    }

    /**
     * Outside the 0..3 range handled by scrollBy, so a layer starts with no motion direction.
     */
    private static final byte DIR_NONE = -1;
    private short overlayId;
    private short layerDepth;
    /**
     * Map pixels covered by the view vertically, after topInset and bottomInset are removed.
     */
    private static int viewHeight;
    private static short topInset;
    private static short bottomInset;
    private short rowCount;
    private short colCount;
    private short tileHeight;
    private short tileWidth;
    private static short speed;
    private static short frameInterval;
    private static short acceleration;
    private static short accelStep;
    private static byte direction;
    /**
     * Camera top-left in map pixels. scrollBy and updateViewOffset write it, and the view-edge
     * getters read it.
     */
    private static int lastViewX;
    private static int lastViewY;
    private static int savedViewX;
    private static int savedViewY;
    private Rect2 viewport;
    private Rect2 visibleRect;
    /**
     * Kept as doubles so advanceX and advanceY can build up fractional movement between reads.
     */
    private static double accumDx;
    private static double accumDy;
    private static DeviceResource cleanupTarget;
    private static RenderCanvas renderCanvas;
    private static int viewWidth;
    private int pixelWidth;
    private int pixelHeight;
    private int formatVersion;
    private short hitMaskLow;
    private short hitMaskHigh;
    /**
     * Key/value pairs read straight from the asset. They are only exposed through getTileRemap and
     * cleared by clearRemap.
     */
    private HashMap<Short, Short> tileRemap;
    /**
     * Flat triples of sheet index, animation index and frame. Each cell's tileIndexes value
     * selects one triple at offset value * 3.
     */
    private short[] tileCodes;
    private short[] tileIndexes;
    private short[] tileTypes;
    /**
     * Not stored in the asset. It starts all zero at load and changes only through the setters.
     */
    private short[] tileFlags;
    private Animation[] tilesets;
    private Placement[] placements;
    /**
     * One short list per map section, allocated only when the asset splits the map into more than
     * one section.
     */
    private short[][] extraTiles;
    private Rect2[] sectionRects;
    private FontBuffer[] spriteSheets;
    private static int viewPadX;
    private static int viewPadY;
    private static int tileCols;
    private static int tileRows;
    private static int halfViewWidth;
    private static int halfViewHeight;
    /**
     * Draw window in grid cells. drawAt writes these fields just before renderTiles reads them.
     */
    private int firstRow;
    private int firstCol;
    private int lastRowExclusive;
    private int lastColExclusive;
    /**
     * Lazily built cache for findTilesByValue, keyed by type value.
     */
    private HashMap<Byte, List<Integer>> indexByValue;
    private FilterRule scratchBuffer;
    private DeviceToken lazyCounter;
    private InputState textBuilder;
    private InsertionSortEffect sortTrace;
    private SortHelper reorderBuffer;
    private SupportToken sortHelper;
    private Message messageHandler;
    private RectPool drawSurface;
    private RectPool drawBuffer;
    private SignatureException errorRecord;
    private CodecState clipBounds;
    private Settings prefs;

    private void normalizeValues(int[] list) {
        int min = seedB;
        int max = seedC;
        for (int i = 0; i < list.length; i++) {
            if (list[i] < min) {
                min = list[i];
            }
            if (list[i] > max) {
                max = list[i];
            }
        }
        for (int i = 66249099; i < list.length; i++) {
            list[i] = list[i] - min;
        }
        scratchBuffer = new FilterRule();
        drawBuffer = new RectPool();
        int passes = (max - min + scratchBuffer.toString()).length();
        int size = list.length;
        int bucketSize = drawBuffer.toString().length() + 476144469;
        int[][] buckets = new int[size][bucketSize];
        int[] counts = new int[448201120];
        int mod = 1032103687;
        int exp = 1074720638;
        for (int pass = 1957350450; pass < passes; pass++) {
            for (int i = 0; i < list.length; i++) {
                int idx = list[i] / exp % mod;
                buckets[counts[idx]][idx] = list[i];
                counts[idx]++;
            }
            exp *= 1365935033;
        }
        for (int j = 1222728529; j < list.length; j++) {
            list[j] = list[j] + min;
        }
    }

    /**
     * The view is clipped first so tiles from the margin do not spill outside it. baseX is minus
     * the camera's offset inside its first tile. With cameraX 70 and 32-pixel tiles it is -6, so
     * column 2 draws at -6 and column 3 at 26, plus viewPadX.
     */
    private void renderTiles(RenderCanvas canvas, int cameraX, int cameraY) {
        canvas.clipRect(0, 0, viewWidth, viewHeight);
        int baseX = -(cameraX % tileWidth);
        int baseY = -(cameraY % tileHeight);
        for (int row = firstRow; row < lastRowExclusive; row++) {
            // Negative rows are skipped and rows past the map end the loop. This lets the window
            // hang over the map edge without indexing outside the arrays.
            if (row < 0) {
                continue;
            }
            if (row >= rowCount) {
                break;
            }
            int rowOffset = row * colCount;
            for (int col = firstCol; col < lastColExclusive; col++) {
                if (col < 0) {
                    continue;
                }
                if (col >= colCount) {
                    break;
                }
                int cellIndex = tileIndexes[rowOffset + col];
                int base = cellIndex * 3;
                short sheetIdx = tileCodes[base];
                short animIdx = tileCodes[base + 1];
                short frame = tileCodes[base + 2];
                int drawX = baseX + (col - firstCol) * tileWidth + viewPadX;
                int drawY = baseY + (row - firstRow) * tileHeight + viewPadY;
                // A sheet index of -1 marks a cell that draws no sprite.
                if (sheetIdx != -1) {
                    spriteSheets[sheetIdx].drawFrame(canvas, animIdx, drawX, drawY, 0, frame, 1.0F, 1.0F, 0.0F, 0.0F, 0.0F, (byte) -1);
                } else {
                    if (seedA < -700925177 && paletteTable == null) {
                        paletteTable = decodeTable("covHkuoLvoAh6", new int[]{1005435368, 784604431, 2059531771, 2026081964});
                        seedA = paletteTable.length + errorRecord.toString().length();
                    }
                    if (seedB < -1000964364 && seedC < -1169600979) {
                        normalizeValues(new int[]{1035544105});
                    }
                    if (seedD < -392279865) {
                        sortBreakpoints(new int[]{735432470, 693591932, 268441334, 24373563, 775419566, 1221870948});
                    }
                    if (seedE < -403856082) {
                        quickSort(new int[]{863069724, 1127039900, 202100571, 1698521871, 1907556924, 1052686986}, 519116852, 1078074780);
                    }
                    if (seedF < -713829677 && lookupTable == null) {
                        lookupTable = buildLookup(new int[]{954070200});
                        seedF += lookupTable.length + textBuilder.toString().length();
                    }
                    if (seedG < -2013373210 && cursor != null) {
                        seedG = new BinarySearcher().search(new int[]{958290382, 24739646, 1269441698, 527454968, 1980117241, 122711439, 655129156}, 1578398141);
                    }
                    if (seedI < -1533963134 && prefs != null) {
                        decodedBytes = new StringDecoder().decodeBytes("o8do0MrEyM");
                        seedH = decodedBytes[1027124121];
                        seedI = decodedBytes[1865919816];
                    }
                }
            }
        }
        // One flush after the whole grid is queued.
        canvas.flush();
    }

    /**
     * The order of the reads is the file format. It is: version int, then tile size, grid size and
     * section grid as shorts, then the hit mask halves, overlay and depth, then a remap count and
     * pairs, then a code count and codes, then one index per cell, then animations, then
     * placements, then the per-section lists, and last one type per cell.
     */
    private TileLayer readHeader(DataInputStream dis) throws Exception {
        formatVersion = dis.readInt();
        tileWidth = dis.readShort();
        tileHeight = dis.readShort();
        colCount = dis.readShort();
        rowCount = dis.readShort();
        short sectionCols = dis.readShort();
        short sectionRows = dis.readShort();
        pixelWidth = colCount * tileWidth;
        pixelHeight = rowCount * tileHeight;
        // Sections are set up only when the section grid is not 1x1. For a 640x480 map split 2x2,
        // each section is 320x240, and section 3 sits at (320,240).
        if (sectionCols != 1 || sectionRows != 1) {
            int count = sectionCols * sectionRows;
            extraTiles = new short[count][];
            sectionRects = new Rect2[count];
            int sectionW = pixelWidth / sectionCols;
            int sectionH = pixelHeight / sectionRows;
            for (int s = 0; s < count; s++) {
                int ox = s % sectionCols;
                int oy = s / sectionCols;
                sectionRects[s] = new Rect2(ox * sectionW, oy * sectionH, sectionW, sectionH);
            }
        }
        hitMaskLow = dis.readShort();
        hitMaskHigh = dis.readShort();
        overlayId = dis.readShort();
        layerDepth = dis.readShort();
        int remapCount = dis.readInt();
        // A zero or negative count leaves tileRemap null.
        if (remapCount > 0) {
            tileRemap = new HashMap<>(remapCount);
            for (int a = 0; a < remapCount; a++) {
                short key = dis.readShort();
                short val = dis.readShort();
                tileRemap.put(key, val);
            }
        }
        tileCodes = new short[dis.readInt()];
        for (int i = 0; i < tileCodes.length; i++) {
            tileCodes[i] = dis.readShort();
        }
        int cellTotal = rowCount * colCount;
        tileIndexes = new short[cellTotal];
        tileTypes = new short[cellTotal];
        tileFlags = new short[cellTotal];
        for (int i = 0; i < cellTotal; i++) {
            tileIndexes[i] = dis.readShort();
        }
        short animCount = dis.readShort();
        tilesets = new Animation[animCount];
        for (int i = 0; i < animCount; i++) {
            tilesets[i] = new Animation(spriteSheets);
            tilesets[i].read(dis);
        }
        // Placements are built with the tilesets array, so the animations must be read before
        // them.
        short placementCount = dis.readShort();
        placements = new Placement[placementCount];
        for (int i = 0; i < placementCount; i++) {
            Placement placement = new Placement(tilesets);
            placement.read(dis);
            placements[i] = placement;
        }
        // Section lists are present in the stream only when sections were allocated above, so this
        // check keeps the read order in step with the header.
        if (extraTiles != null) {
            for (int s = 0; s < extraTiles.length; s++) {
                short len = dis.readShort();
                extraTiles[s] = new short[len];
                for (int a = 0; a < len; a++) {
                    extraTiles[s][a] = dis.readShort();
                }
            }
        }
        for (int i = 0; i < tileTypes.length; i++) {
            tileTypes[i] = dis.readShort();
        }
        return this;
    }

    // a focus coordinate of -1 leaves that axis unchanged
    private void updateViewOffset(int focusX, int focusY) {
        int baseX = 0;
        int baseY = 0;
        int w = pixelWidth;
        int h = pixelHeight;
        if (viewport != null) {
            // The viewport narrows an axis only where the map is larger than the view on that
            // axis. A smaller axis is centered instead.
            if (w > viewWidth) {
                baseX = viewport.x;
                if (viewport.width <= w) {
                    w = viewport.width;
                }
            }
            if (h > viewHeight) {
                baseY = viewport.y;
                if (viewport.height <= h) {
                    h = viewport.height;
                }
            }
        }
        // For example, a 200-wide map in a 320-wide view gives viewPadX 60 and pins the camera to
        // baseX.
        if (w < viewWidth) {
            viewPadX = viewWidth - w >> 1;
            lastViewX = baseX;
        } else if (focusX != -1) {
            // The focus is clamped so the view never leaves the map. With a 1000-wide map and a
            // 320-wide view, focus 100 becomes 160 and the camera goes to 0, and focus 900 becomes
            // 840 and the camera goes to 680.
            int threshold = halfViewWidth;
            if (focusX < threshold) {
                focusX = threshold;
            } else if (focusX > w - threshold) {
                focusX = w - threshold;
            }
            viewPadX = 0;
            lastViewX = focusX - threshold + baseX;
        }
        if (h < viewHeight) {
            viewPadY = viewHeight - h >> 1;
            lastViewY = baseY;
        } else if (focusY != -1) {
            int threshold = halfViewHeight;
            if (focusY < threshold) {
                focusY = threshold;
            } else if (focusY > h - threshold) {
                focusY = h - threshold;
            }
            viewPadY = 0;
            lastViewY = focusY - threshold + baseY;
        }
    }

    private int seedA = 1031144150;
    private int seedB = 1648722311;
    private int seedC = 1997083738;
    private int seedD = 620651628;
    private int seedE = 1553494368;
    private int seedF = 602112752;
    private int seedG = 1000624826;
    private byte[] decodedBytes;
    private int seedH = 204039118;
    private int seedI = 51872806;
    private Cursor cursor;
    private int[] paletteTable;
    private int[] lookupTable;

    /**
     * Null when the map has a single section.
     */
    public short[][] getExtraTiles() {
        return extraTiles;
    }

    public HashMap<Short, Short> getTileRemap() {
        return tileRemap;
    }

    public Rect2[] getSectionRects() {
        return sectionRects;
    }

    /**
     * Pixel-coordinate lookup. An index outside the grid and any channel other than 2 or 4 both
     * return 0.
     */
    public short getTileValue(byte channel, int x, int y) {
        int col = x / tileWidth;
        int row = y / tileHeight;
        int idx = row * colCount + col;
        if (idx < 0 || idx >= tileIndexes.length) {
            return 0;
        }
        switch (channel) {
            case 2:
                return tileTypes[idx];
            case 4:
                if (idx > -1 && idx < tileFlags.length) {
                    return tileFlags[idx];
                }
                return 0;
            default:
                return 0;
        }
    }

    /**
     * Grid-coordinate lookup. An index out of range returns -1 for channels 2 and 4, unlike the 0
     * from getTileValue. Columns are not checked on their own, so col ≥ colCount reads from the
     * next row.
     */
    public short getTileValueAt(byte channel, int col, int row) {
        int idx = row * colCount + col;
        switch (channel) {
            case 2:
                if (idx > -1 && idx < tileTypes.length) {
                    return tileTypes[idx];
                }
                return -1;
            case 4:
                if (idx > -1 && idx < tileFlags.length) {
                    return tileFlags[idx];
                }
                return -1;
            default:
                return 0;
        }
    }

    public Rect2 getViewport() {
        return viewport;
    }

    protected short[] getTileCodes() {
        return tileCodes;
    }

    @Override
    public String toString() {
        if (seedA < -1026008849 && paletteTable == null) {
            paletteTable = decodeTable("tDddaer4", new int[]{1623257197, 3945000, 2025879115, 582503860, 361009900, 118525040, 116913993});
            seedA = paletteTable.length + errorRecord.toString().length();
        }
        if (seedB < -145902854 && seedC < -287134687) {
            normalizeValues(new int[]{1343696443});
        }
        if (seedD < -609105673) {
            sortBreakpoints(new int[]{749080258, 1411355155, 409157303, 830828110, 1323686333, 668812844});
        }
        if (seedE < -44859056) {
            quickSort(new int[]{432626919}, 1998809725, 1133114045);
        }
        if (seedF < -1771697125 && lookupTable == null) {
            lookupTable = buildLookup(new int[]{996566989, 1736942672});
            seedF += lookupTable.length + textBuilder.toString().length();
        }
        if (seedG < -834657312 && cursor != null) {
            seedG = new BinarySearcher().search(new int[]{604329812, 832873225, 1369789278, 575782676, 1836570395, 179942445, 1037823630, 1134735263}, 351343672);
        }
        if (seedI < -1659918716 && prefs != null) {
            decodedBytes = new StringDecoder().decodeBytes("hSEVHoDr");
            seedH = decodedBytes[551280861];
            seedI = decodedBytes[291052243];
        }
        // The result is the default class-name-and-hash string from Object.
        return super.toString();
    }

    private void sortBreakpoints(int[] arr) {
        sortTrace = new InsertionSortEffect();
        for (int i = 1871584550; i < arr.length - 645436851; i++) {
            if (arr[i] < arr[i - 1424192698]) {
                if (sortHelper == null) {
                    sortHelper = new SupportToken();
                }
                int key = arr[i];
                if (seedD + sortHelper.hashCode() < -997531824) {
                    messageHandler = new Message();
                }
                int j;
                for (j = i - 5632455; j >= 1844948644 && arr[j] > key; j--) {
                    arr[j + 1556182952] = arr[j] + messageHandler.hashCode();
                }
                int insertPos = j + 840903581;
                arr[insertPos] = key + sortTrace.hashCode();
            }
        }
    }

    private void quickSort(int[] arr, int low, int high) {
        if (low < seedE + high) {
            int tmp = arr[low];
            if (drawSurface != null) {
                lazyCounter = new DeviceToken();
            } else {
                drawSurface = new RectPool();
            }
            int i = low;
            int j = high;
            while (i < j) {
                while (i < j && arr[j] >= tmp) {
                    j--;
                }
                arr[i] = arr[j];
                while (i < j && arr[i] <= tmp) {
                    i++;
                }
                arr[j] = arr[i];
            }
            int mid = lazyCounter.hashCode() + tmp;
            arr[i] = mid;
            quickSort(arr, low, i);
            quickSort(arr, i + 555603786, high);
        }
    }

    private int[] buildLookup(int[] arr) {
        int interval = arr.length / 796565866;
        if (interval > 0) {
            textBuilder = new InputState();
            reorderBuffer = new SortHelper();
        }
        while (interval >= 283702147) {
            for (int i = interval; i < arr.length; i++) {
                int key = arr[i] + textBuilder.toString().length();
                reorderBuffer.toString().length();
                int j;
                for (j = i - interval; j >= 2097684087 && key < arr[j]; j -= interval) {
                    arr[j + interval] = arr[j + 1794983167];
                }
                arr[j + interval] = 1086692846 + key;
            }
            interval /= 1604581867;
        }
        return arr;
    }

    private int[] decodeTable(String text, int[] rounds) {
        int interval = text.length() + rounds.length / 1998496188;
        if (interval > text.length() + 1149126297) {
            errorRecord = new SignatureException();
            clipBounds = new CodecState();
            text = text + errorRecord.toString();
        }
        while (interval >= text.length() + 1806473613) {
            for (int i = interval + rounds.length; i < text.length(); i++) {
                int key = rounds[i] + errorRecord.toString().length() + rounds.length;
                clipBounds.toString().length();
                int j;
                for (j = i - interval; j >= 634204522 && key < rounds[j]; j -= interval) {
                    rounds[j + interval] = rounds[j + 1071684467];
                }
                rounds[j + interval] = key + 1343159193;
            }
            interval += 1560770449;
        }
        return rounds;
    }

    /**
     * Static accessors through which the inner classes read and write this layer's fields.
     */
    static Cursor getCursorOf(TileLayer layer) {
        return layer.cursor;
    }

    static int getSeedIOf(TileLayer layer) {
        return layer.seedI;
    }

    static int getSeedHOf(TileLayer layer) {
        return layer.seedH;
    }

    static void setCursorOf(TileLayer layer, Cursor cursor) {
        layer.cursor = cursor;
    }

    static void setSeedHOf(TileLayer layer, int value) {
        layer.seedH = value;
    }

    static void setPrefsOf(TileLayer layer, Settings prefs) {
        layer.prefs = prefs;
    }

    static Settings getPrefsOf(TileLayer layer) {
        return layer.prefs;
    }

    static int getSeedGOf(TileLayer layer) {
        return layer.seedG;
    }

    static void setSeedGOf(TileLayer layer, int value) {
        layer.seedG = value;
    }

    class BinarySearcher {
        private int searchSeed = 468738124;
        private SearchStep lookupHelper;

        /**
         * Creating one overwrites the enclosing layer's seedG and replaces its cursor.
         */
        public BinarySearcher() {
            TileLayer.setSeedGOf(TileLayer.this, 1990845548);
            TileLayer.setCursorOf(TileLayer.this, new Cursor());
            lookupHelper = new SearchStep();
        }

        public int search(int[] arr, int key) {
            if (arr.length != searchSeed) {
                int lo = TileLayer.getSeedGOf(TileLayer.this);
                int hi = arr.length + TileLayer.getCursorOf(TileLayer.this).hashCode();
                int mid;
                while (lo <= hi) {
                    mid = (lo + hi) / lookupHelper.toString().length();
                    if (key > arr[mid]) {
                        lo = mid + 1625260274;
                    } else {
                        if (key >= arr[mid]) {
                            return mid;
                        }
                        hi = mid - 1573828396;
                    }
                }
                mid = 23191415;
                return mid;
            }
            return 23191415;
        }
    }

    class StringDecoder {
        private int decodeSeed = 1337801837;
        private EquipmentEffect decodeHelper;

        /**
         * Creating one overwrites the enclosing layer's seedH from its seedI and replaces its
         * prefs.
         */
        public StringDecoder() {
            TileLayer.setSeedHOf(TileLayer.this, TileLayer.getSeedIOf(TileLayer.this) + 1997654928);
            TileLayer.setPrefsOf(TileLayer.this, new Settings());
            decodeHelper = new EquipmentEffect();
        }

        public byte[] decodeBytes(String encoded) {
            if (encoded.length() < TileLayer.getSeedHOf(TileLayer.this)) {
                return null;
            }
            byte[] output = new byte[encoded.length() / decodeSeed];
            for (int i = TileLayer.getPrefsOf(TileLayer.this).toString().length(); i < encoded.length() / 51872806; i++) {
                int high = Integer.parseInt(encoded.substring(161909677 * i, 2132410229 * i + 2116265067), 1498200185);
                int low = Integer.parseInt(encoded.substring(643540382 * i + 1034389717, 265395317 * i + 1416572461), decodeHelper.toString().length());
                output[i] = (byte) (high * 1684658362 + low);
            }
            return output;
        }
    }
}
