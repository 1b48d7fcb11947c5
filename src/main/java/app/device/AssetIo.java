/*
 * Wraps the Android asset manager and a few platform queries behind static calls. All of them go
 * through the context set once by init, which must run before any call that touches it. The path
 * builders write byte codes into the caller's StringBuilder and return it, so calls can be
 * chained. Builders that take an id append it after the separator and leave nothing to trim. The
 * others end with finishPath. Missing assets come back as null rather than as exceptions, and
 * readBytes follows the same rule.
 */
package app.device;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.provider.Settings;

import com.dratatro.engine.app.BaseActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

/**
 * Access to the app's assets and the names of its data files. The names are built from codes:
 * every code is appended as its decimal value followed by SEPARATOR, and finishPath drops the
 * last separator, so the codes 6 and 10 and the name "a.ogg" give "6.10.a.ogg". All files lie
 * flat in src/main/assets.
 *
 * <p>Codes of the builders (one plain table): 0 config, 1 scene data, 2 scene config (+ scene id),
 * 3 resource kind 3 (its task; entries + id), 4 slot actors (+ slot), 5 slot record key (+ slot),
 * 7 routes, 8 scripts (+ key), 9 sprite bank (its header; layers + index), 11 layer buffers
 * (+ index), 12 font index, 13 game data, 14 game font, 15 shapes; 6 is the sound folder GameBridge
 * uses.</p>
 */
public final class AssetIo {

    /**
     * Joins the parts of a name; finishPath looks only for this character when trimming.
     */
    public static final char SEPARATOR = '.';

    /** Codes of the resource kinds, by index. */
    public static final byte[] resourceKinds = { 0, 1, 2, 3, 4, 5, 6, 7 };

    /** File extensions, by index: the separator and the extension's code. */
    public static final String[] extensions = { ".0", ".1", ".2", ".3", ".4", ".5" };

    /** The config files; the first is the 13-byte window config that BaseActivity reads. */
    public static final String[] configPaths = { finishPath(append(new StringBuilder(), (byte) 0)).toString() };

    /**
     * Static, so every call shares it. It stays null until init runs, and any context call made
     * before then throws NullPointerException.
     */
    private static Context context;
    private static long timestamp;

    private AssetIo() {
    }

    public static void init(BaseActivity activity) {
        // The application context is kept where there is one, so the static field does not hold on
        // to the activity itself.
        context = activity.getApplicationContext() != null ? activity.getApplicationContext() : activity;
    }

    public static AssetManager assets() {
        return context.getAssets();
    }

    /**
     * Opens an asset; null when it is absent.
     */
    public static InputStream open(String path) {
        try {
            // Any IOException, including a missing file, becomes null, so callers must check
            // before reading.
            return assets().open(path);
        } catch (IOException e) {
            return null;
        }
    }

    public static InputStream openStream(String path) {
        return open(path);
    }

    /**
     * The whole asset as bytes; null when it is absent.
     */
    public static byte[] readBytes(String path) {
        InputStream in = open(path);
        if (in == null)
            return null;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // Copies through an 8 KB buffer until read returns -1. An I/O error partway through is
            // rethrown as UncheckedIOException.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The build stamp read from the config. */
    public static void setTimestamp(long stamp) {
        timestamp = stamp;
    }

    /**
     * A setting of the app: the manifest meta-data of that key, or the default.
     */
    public static Object getProperty(String key, String defaultValue) {
        try {
            // Meta-data values keep their manifest type, so a caller may get an Integer or a
            // Boolean rather than a String. The default is returned only for a missing key,
            // missing meta-data or an unknown package.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta != null && meta.containsKey(key))
                return meta.get(key);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    public static String getDeviceId() {
        // ANDROID_ID is read from the secure settings and returned as the platform gives it.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getExternalDir() {
        // getExternalFilesDir gives null when shared storage is unavailable, and the internal
        // files folder is used then.
        File dir = context.getExternalFilesDir(null);
        return (dir != null ? dir : context.getFilesDir()).getAbsolutePath();
    }

    /** The root of the app's own files, with a trailing '/'. */
    public static String rootPrefix() {
        // RecordStore puts each store's folder under this prefix.
        return context.getFilesDir().getAbsolutePath() + "/";
    }

    public static StringBuilder append(StringBuilder sb, byte code) {
        // The & 0xFF prints the byte unsigned, so (byte) 200 gives "200." rather than "-56.".
        return sb.append(code & 0xFF).append(SEPARATOR);
    }

    public static String concat(StringBuilder sb, String name) {
        return sb.append(name).toString();
    }

    public static StringBuilder finishPath(StringBuilder sb) {
        // Only one trailing separator is removed, and an empty builder is left as it is. Example:
        // "13." becomes "13", the game data name.
        if (sb.length() > 0 && sb.charAt(sb.length() - 1) == SEPARATOR)
            sb.deleteCharAt(sb.length() - 1);
        return sb;
    }

    private static StringBuilder appendCode(StringBuilder sb, int code, int id) {
        // Example: code 2 and id 5 give "2.5". The id follows the separator, so nothing is left to
        // trim.
        return append(sb, (byte) code).append(id);
    }

    public static StringBuilder appendKindCode(StringBuilder sb, byte kind) {
        // Same output as append: the code and a separator, left open for more parts.
        return append(sb, kind);
    }

    public static StringBuilder internalRoot(StringBuilder sb, byte code) {
        return append(sb, code);
    }

    public static StringBuilder appendSceneDataPath(StringBuilder sb) {
        return finishPath(append(sb, (byte) 1));
    }

    public static StringBuilder appendSceneConfigPath(StringBuilder sb, int sceneId) {
        return appendCode(sb, 2, sceneId);
    }

    public static StringBuilder appendSlot(StringBuilder sb, int slot) {
        return appendCode(sb, 4, slot);
    }

    public static StringBuilder appendSlotKey(StringBuilder sb, int slot) {
        return appendCode(sb, 5, slot);
    }

    public static StringBuilder appendPath(StringBuilder sb) {
        return finishPath(append(sb, (byte) 7));
    }

    public static StringBuilder buildPath(StringBuilder sb, short key) {
        return appendCode(sb, 8, key);
    }

    public static StringBuilder appendName(StringBuilder sb) {
        return finishPath(append(sb, (byte) 9));
    }

    public static StringBuilder appendIndexName(StringBuilder sb, int index) {
        return appendCode(sb, 9, index);
    }

    public static StringBuilder appendIndex(StringBuilder sb, int index) {
        return appendCode(sb, 11, index);
    }

    public static StringBuilder fontIndexPath(StringBuilder sb) {
        return finishPath(append(sb, (byte) 12));
    }

    public static StringBuilder appendGameDataPath(StringBuilder sb) {
        return finishPath(append(sb, (byte) 13));
    }

    public static StringBuilder appendGameFontPath(StringBuilder sb) {
        return finishPath(append(sb, (byte) 14));
    }

    public static StringBuilder appendShapePath(StringBuilder sb) {
        return finishPath(append(sb, (byte) 15));
    }
}
