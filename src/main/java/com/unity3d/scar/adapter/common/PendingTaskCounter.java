/*
 * Counts started and finished tasks under the object's lock and keeps one idle callback, which a
 * later whenIdle replaces.
 */
package com.unity3d.scar.adapter.common;

/**
 * Counts pending tasks. The callback runs on each decrement that reaches zero or below.
 */
public class PendingTaskCounter {

    private int pendingCount = 0;

    private Runnable idleCallback;

    private void runIfIdle() {
        if (pendingCount <= 0 && idleCallback != null) {
            idleCallback.run();
        }
    }

    public synchronized void taskFinished() {
        // The callback runs with the lock held, on the thread whose call made the count idle.
        pendingCount--;
        runIfIdle();
    }

    public synchronized void taskStarted() {
        pendingCount++;
    }

    /**
     * Runs the callback at once when nothing is pending.
     */
    public synchronized void whenIdle(Runnable callback) {
        this.idleCallback = callback;
        runIfIdle();
    }

}
