/*
 * Adapts a named engine callback to RouteHandler; the Resources argument is not kept. The callback
 * is fetched from GameBridge on the first trigger and then reused. release drops it, so the next
 * trigger fetches a fresh one.
 */
package w9;

import app.bridge.GameBridge;
import app.navigation.RouteHandler;
import v9.Resources;

/**
 * A route handler by name: it hands the id of the finished route to the engine's callback of that
 * name, made on the first trigger and kept.
 */
public class CachedHandler implements RouteHandler {
    private final String name;
    private listener.Callback callback;

    public CachedHandler(Resources resources, String name) {
        this.name = name;
    }

    @Override
    public void trigger(int routeId) {
        if (callback == null) {
            callback = GameBridge.getInstance().createCallbackListener(name);
        }
        callback.deliver(routeId);
    }

    @Override
    public void release() {
        callback = null;
    }
}
