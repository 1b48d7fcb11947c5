package scene.core;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.robolectric.RuntimeEnvironment;

/**
 * Test data of the scene tests, written with DataOutputStream in the readers' layouts, and handed
 * to the app as assets: an extra asset package added to the application's AssetManager (where
 * AssetIo finds the app's assets) before the game starts. Its files shadow the shipped ones.
 */
public final class SceneFiles {

    private SceneFiles() {
    }

    public static void addAssets(Map<String, byte[]> files) throws Exception {
        File zip = File.createTempFile("assets", ".zip");
        zip.deleteOnExit();
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
        for (Map.Entry<String, byte[]> file : files.entrySet()) {
            out.putNextEntry(new ZipEntry("assets/" + file.getKey()));
            out.write(file.getValue());
            out.closeEntry();
        }
        out.close();
        RuntimeEnvironment.getApplication().getAssets().addAssetPath(zip.getAbsolutePath());
    }

    /** TileLayer: a cols x rows map of 16 px tiles, one section, every cell the empty tile code {-1, 0, 0}, tile types typeBase + cell. */
    public static byte[] mapLayer(int cols, int rows, int typeBase) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(1);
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
        out.writeInt(3);
        out.writeShort(-1);
        out.writeShort(0);
        out.writeShort(0);
        for (int i = 0; i < cols * rows; i++)
            out.writeShort(0);
        out.writeShort(0);
        out.writeShort(0);
        for (int i = 0; i < cols * rows; i++)
            out.writeShort(typeBase + i);
        return bytes.toByteArray();
    }

    /** Entity's actor table: per actor short type (ActorFactory's id), id, x, y; then no triggers. */
    public static byte[] actorTable(int... typeIdXY) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeShort(typeIdXY.length / 4);
        for (int v : typeIdXY)
            out.writeShort(v);
        out.writeShort(0);
        return bytes.toByteArray();
    }
}
