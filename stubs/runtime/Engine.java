// Stand-in for the engine's static platform hub (application, version, network, files, main loop).
package runtime;

import android.os.Handler;

import app.core.FileSystem;

/**
 * Filled by the Android host (AndroidApplication.onCreate).
 */
public final class Engine {
    public static Application app;
    public static Info info;
    public static Net net;
    public static FileSystem files;
    /** The main looper, which is also the render thread. */
    public static Handler loop;

    private Engine() {
    }

    /** The application's version. */
    public static final class Info {
        private final int code;

        public Info(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }
}
