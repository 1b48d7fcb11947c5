// Stand-in for the engine's bitmap font: an AngelCode BMFont text file (.fnt) and its page images.
package app.fonts;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import app.collections.ObjectList;
import app.device.PixmapData;
import app.files.FileHandleBase;
import app.graphics.GLTexture;
import app.io.Streams;
import h2.Pixmap;

/**
 * Reads the "common" (lineHeight), "page" (id, file, relative to the .fnt file), "char" (id, x, y,
 * width, height, xoffset, yoffset, xadvance, page) and "kerning" (first, second, amount) lines;
 * other lines are skipped. Coordinates are y-down; getCamera() scales every measure and draw.
 */
public class FontAtlas {
    /** The scale applied to the font. */
    public static class Camera {
        float scaleX = 1, scaleY = 1;

        public void setScale(float scaleX, float scaleY) {
            this.scaleX = scaleX;
            this.scaleY = scaleY;
        }
    }

    private static class Glyph {
        int page, x, y, width, height, xoffset, yoffset, xadvance;
        Map<Integer, Integer> kerning;
    }

    private final ObjectList<LayoutNode> pages = new ObjectList<>();
    private final Map<Integer, Glyph> glyphs = new HashMap<>();
    private final Camera camera = new Camera();
    private int lineHeight;
    private int glyphBottom;
    private boolean flipped;

    public FontAtlas(FileHandleBase fontFile) {
        InputStream in = fontFile.read();
        if (in == null) {
            throw new IllegalArgumentException("font not found: " + fontFile.file());
        }
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            Map<Integer, String> pageFiles = new HashMap<>();
            String line;
            while ((line = reader.readLine()) != null) {
                Map<String, String> v = fields(line);
                String tag = v.get("");
                if ("common".equals(tag)) {
                    lineHeight = num(v, "lineHeight");
                } else if ("page".equals(tag)) {
                    pageFiles.put(num(v, "id"), v.get("file"));
                } else if ("char".equals(tag)) {
                    Glyph g = new Glyph();
                    g.page = num(v, "page");
                    g.x = num(v, "x");
                    g.y = num(v, "y");
                    g.width = num(v, "width");
                    g.height = num(v, "height");
                    g.xoffset = num(v, "xoffset");
                    g.yoffset = num(v, "yoffset");
                    g.xadvance = num(v, "xadvance");
                    glyphs.put(num(v, "id"), g);
                    glyphBottom = Math.max(glyphBottom, g.yoffset + g.height);
                } else if ("kerning".equals(tag)) {
                    Glyph g = glyphs.get(num(v, "first"));
                    if (g != null) {
                        if (g.kerning == null) g.kerning = new HashMap<>();
                        g.kerning.put(num(v, "second"), num(v, "amount"));
                    }
                }
            }
            reader.close();
            FileHandleBase dir = fontFile.parent();
            for (int id = 0; id < pageFiles.size(); id++) {
                FileHandleBase pageFile = dir.child(pageFiles.get(id));
                byte[] bytes = Streams.instance().readAll(pageFile.read());
                pages.add(new LayoutNode(new GLTexture(new PixmapData(pageFile.file().getPath(),
                        new Pixmap(bytes, 0, bytes.length), null, false))));
            }
        } catch (IOException e) {
            throw new IllegalArgumentException("bad font: " + fontFile.file(), e);
        }
    }

    /** Splits `tag key=value key="value" ...`; the tag is stored under "". */
    private static Map<String, String> fields(String line) {
        Map<String, String> map = new HashMap<>();
        int i = 0, n = line.length();
        boolean first = true;
        while (i < n) {
            while (i < n && line.charAt(i) == ' ') i++;
            int start = i;
            while (i < n && line.charAt(i) != ' ' && line.charAt(i) != '=') i++;
            String key = line.substring(start, i);
            if (i < n && line.charAt(i) == '=') {
                i++;
                String value;
                if (i < n && line.charAt(i) == '"') {
                    int end = line.indexOf('"', i + 1);
                    if (end < 0) end = n;
                    value = line.substring(i + 1, end);
                    i = end + 1;
                } else {
                    start = i;
                    while (i < n && line.charAt(i) != ' ') i++;
                    value = line.substring(start, i);
                }
                map.put(key, value);
            } else if (first && key.length() > 0) {
                map.put("", key);
            }
            first = false;
        }
        return map;
    }

    private static int num(Map<String, String> v, String key) {
        String s = v.get(key);
        return s == null ? 0 : Integer.parseInt(s.split(",")[0]);
    }

    /** Whether glyphs are drawn upside down. */
    public void setFlipped(boolean flipped) {
        this.flipped = flipped;
    }

    public ObjectList<LayoutNode> getPages() {
        return pages;
    }

    public Camera getCamera() {
        return camera;
    }

    /** Distance between two lines, scaled. */
    public float getLineHeight() {
        return lineHeight * camera.scaleY;
    }

    /** From the top of a line to the lowest glyph edge, scaled. */
    public float getTotalHeight() {
        return glyphBottom * camera.scaleY;
    }

    /** Width of the widest line of text, scaled. */
    public float measureWidth(CharSequence text) {
        float widest = 0, x = 0;
        Glyph last = null;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\n') {
                widest = Math.max(widest, x);
                x = 0;
                last = null;
                continue;
            }
            Glyph g = glyphs.get((int) c);
            if (g == null) continue;
            x += (g.xadvance + kerning(last, c)) * camera.scaleX;
            last = g;
        }
        return Math.max(widest, x);
    }

    private static int kerning(Glyph last, char c) {
        if (last == null || last.kerning == null) return 0;
        Integer k = last.kerning.get((int) c);
        return k == null ? 0 : k;
    }

    /** Draws text with its first line's top-left at (x, y); '\n' starts a new line. */
    public void draw(Canvas canvas, Paint paint, CharSequence text, float x, float y) {
        float penX = x, penY = y;
        Glyph last = null;
        Rect src = new Rect();
        RectF dst = new RectF();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\n') {
                penX = x;
                penY += getLineHeight();
                last = null;
                continue;
            }
            Glyph g = glyphs.get((int) c);
            if (g == null) continue;
            penX += kerning(last, c) * camera.scaleX;
            GLTexture page = g.page < pages.size() ? pages.get(g.page).paint() : null;
            if (g.width > 0 && g.height > 0 && page != null && page.getBitmap() != null) {
                src.set(g.x, g.y, g.x + g.width, g.y + g.height);
                float left = penX + g.xoffset * camera.scaleX;
                float top = penY + g.yoffset * camera.scaleY;
                dst.set(left, top, left + g.width * camera.scaleX, top + g.height * camera.scaleY);
                paint.setFilterBitmap(page.isSmooth());
                if (flipped) {
                    canvas.save();
                    canvas.scale(1, -1, dst.centerX(), dst.centerY());
                    canvas.drawBitmap(page.getBitmap(), src, dst, paint);
                    canvas.restore();
                } else {
                    canvas.drawBitmap(page.getBitmap(), src, dst, paint);
                }
            }
            penX += g.xadvance * camera.scaleX;
            last = g;
        }
    }

    public void release() {
        for (LayoutNode page : pages) {
            page.paint().release();
        }
        pages.clear();
        glyphs.clear();
    }
}
