/*
 * Writes test files byte by byte with DataOutputStream, which stores every int and short
 * big-endian, then packs them into a zip that each test registers before it builds MainActivity.
 * actor builds one actor record. actorTable puts a leading count in front of such records and a
 * trigger block after them, and mapLayer builds a whole layer file. The helpers keep no state and
 * return fresh arrays, so tests may call them in any order and reuse the results.
 */
package scene.core;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.robolectric.RuntimeEnvironment;

import util.Collision;

/**
 * Test data of the scene tests, written with DataOutputStream in the readers' layouts, and handed
 * to the app as assets: an extra asset package added to the application's AssetManager (where
 * AssetIo finds the app's assets) before the game starts. Its files shadow the shipped ones.
 */
public final class SceneFiles {

    private SceneFiles() {
    }

    /**
     * Each map key becomes a zip entry under assets/, so the key 9.0 is stored as assets/9.0.
     * Every call makes a new temp zip that is deleted when the JVM exits, and a second call adds a
     * second asset path instead of replacing the first.
     */
    public static void addAssets(Map<String, byte[]> files) throws Exception {
        File zip = File.createTempFile("assets", ".zip");
        zip.deleteOnExit();
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
        for (Map.Entry<String, byte[]> file : files.entrySet()) {
            out.putNextEntry(new ZipEntry("assets/" + file.getKey()));
            out.write(file.getValue());
            out.closeEntry();
        }
        // Closing writes the zip's central directory. Without it the file is not a readable
        // archive, so the close must come before the path is handed to the AssetManager.
        out.close();
        RuntimeEnvironment.getApplication().getAssets().addAssetPath(zip.getAbsolutePath());
    }

    /** TileLayer: a cols x rows map of 16 px tiles, one section, every cell the empty tile code {-1, 0, 0}, tile types typeBase + cell. */
    public static byte[] mapLayer(int cols, int rows, int typeBase) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(1);
        // These two 16s are the tile size in pixels. With 5 columns and 3 rows they give the 80 x
        // 48 px map that SceneManagerTest expects.
        out.writeShort(16);
        out.writeShort(16);
        out.writeShort(cols);
        out.writeShort(rows);
        out.writeShort(1);
        out.writeShort(1);
        out.writeShort(0);
        out.writeShort(0);
        out.writeShort(-1);
        out.writeShort(0);
        out.writeInt(0);
        // 3 is the length of the empty tile code {-1, 0, 0} that the next three shorts write.
        out.writeInt(3);
        out.writeShort(-1);
        out.writeShort(0);
        out.writeShort(0);
        // One short per cell, cols * rows of them; mapLayer(5, 3, 0) writes 15 zeros here.
        for (int i = 0; i < cols * rows; i++)
            out.writeShort(0);
        out.writeShort(0);
        out.writeShort(0);
        // Cell i gets the type typeBase + i, so mapLayer(5, 3, 0) writes the types 0 to 14. The
        // whole file for that 5 x 3 map is 102 bytes: 4 + 20 + 4 + 4 + 6 + 30 + 4 + 30.
        for (int i = 0; i < cols * rows; i++)
            out.writeShort(typeBase + i);
        return bytes.toByteArray();
    }

    /** Entity's actor table of plain actors: per actor type (ActorFactory's id), id, x, y; then no triggers. */
    public static byte[] actorTable(int... typeIdXY) throws Exception {
        // Integer division reads the values in groups of four (type, id, x, y) and ignores one to
        // three leftover values; for example, 13 values give three actors.
        byte[][] entries = new byte[typeIdXY.length / 4][];
        for (int i = 0; i < entries.length; i++)
            entries[i] = actor(typeIdXY[4 * i], typeIdXY[4 * i + 1], typeIdXY[4 * i + 2], typeIdXY[4 * i + 3], new int[0], new short[0]);
        // The two zero bytes are the short 0 that means no triggers.
        return actorTable(new byte[2], entries);
    }

    /** Entity's actor table: the entries (see actor), then the triggers (a short 0 for none). */
    public static byte[] actorTable(byte[] triggers, byte[]... entries) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // The entry count goes first as a short. Each entry is copied unchanged, so it must
        // already be a complete record from actor.
        out.writeShort(entries.length);
        for (byte[] entry : entries)
            out.write(entry);
        // The triggers are copied verbatim, count included, so a caller that writes triggers also
        // writes their count first, as SceneViewTest does.
        out.write(triggers);
        return bytes.toByteArray();
    }

    /**
     * One ActorEntry: 32 base info shorts (type at 0, x at 7, y at 8, id at 10, then each pair of
     * more: index, value), no int tables, the skin ids and the frame scale percents.
     */
    public static byte[] actor(int type, int id, int x, int y, int[] skins, short[] scales, int... more) throws Exception {
        // 32 shorts, all zero except the slots set below.
        short[] base = new short[32];
        // The casts keep only the low 16 bits, so a value outside the short range is truncated
        // before it is written.
        base[0] = (short) type;
        base[7] = (short) x;
        base[8] = (short) y;
        base[10] = (short) id;
        // The pairs are applied after the fixed slots, so a pair can overwrite type, x, y or id;
        // for example, more = {7, 20} puts the actor at x 20. An odd count, or an index outside 0
        // to 31, throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < more.length; i += 2)
            base[more[i]] = (short) more[i + 1];
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        Collision.writeShort(base, out);
        // The order is base, two int tables, skins, scales. Moving any call shifts every later
        // field of the record.
        Collision.writeInts(null, out);
        Collision.writeInts(null, out);
        Collision.writeInts(skins, out);
        Collision.writeShort(scales, out);
        return bytes.toByteArray();
    }
}
