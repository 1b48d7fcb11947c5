package com.unity3d.scar.adapter.common;

/**
 * Counts pending tasks. The callback runs on each decrement that reaches zero or below.
 */
public class bvWSLCn1o605 {

    private int E3u294 = 0;

    private Runnable DBdA295;

    private void E297() {
        if (E3u294 <= 0 && DBdA295 != null) {
            DBdA295.run();
        }
    }

    public synchronized void DBdA295() {
        E3u294--;
        E297();
    }

    public synchronized void E3u294() {
        E3u294++;
    }

    /**
     * Runs the callback at once when nothing is pending.
     */
    public synchronized void r6296(Runnable callback) {
        this.DBdA295 = callback;
        E297();
    }

}
