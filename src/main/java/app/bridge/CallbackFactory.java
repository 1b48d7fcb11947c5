/*
 * Keeps a static map from keys to handlers and guards it with the class lock. A callback from
 * create looks its key up each time a result is delivered, not when it is created. So a handler
 * registered after create still receives results.
 */
package app.bridge;

import java.util.HashMap;

import listener.Callback;

/**
 * Callbacks by key. A created callback hands its result to the handler registered under its key
 * when the result arrives; with none registered the result is dropped.
 */
public final class CallbackFactory {

    private static final HashMap<String, Callback> handlers = new HashMap<String, Callback>();

    private CallbackFactory() {
    }

    public static synchronized void register(String key, Callback handler) {
        // Registering a key again replaces the earlier handler, and callbacks already created
        // switch to the new one.
        handlers.put(key, handler);
    }

    private static synchronized Callback handler(String key) {
        return handlers.get(key);
    }

    public static Callback create(final String key) {
        return new Callback() {
            @Override
            public void deliver(Object result) {
                Callback handler = handler(key);
                if (handler != null)
                    handler.deliver(result);
            }
        };
    }
}
