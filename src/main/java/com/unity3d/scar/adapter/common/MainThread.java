/*
 * Posts runnables to the main looper through a new Handler on each call; runLater is runAfter with
 * no delay.
 */
package com.unity3d.scar.adapter.common;

import android.os.Handler;
import android.os.Looper;

public class MainThread {
    /**
     * Runs r on the main looper after delayMillis. A delay of zero means the next loop turn.
     */
    public static void runAfter(Runnable r, long delayMillis) {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(r, delayMillis);
    }

    public static void runLater(Runnable r) {
        runAfter(r, 0);
    }
}
