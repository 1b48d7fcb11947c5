package com.unity3d.scar.adapter.common;

import android.os.Handler;
import android.os.Looper;

public class OgtUrsfk7h616 {
    /**
     * Runs r on the main looper after delayMillis. A delay of zero means the next loop turn.
     */
    public static void DBdA295(Runnable r, long delayMillis) {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(r, delayMillis);
    }

    public static void E3u294(Runnable r) {
        DBdA295(r, 0);
    }
}
