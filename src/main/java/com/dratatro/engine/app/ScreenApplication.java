/*
 * Declares what the engine asks of the hosting activity: file access, vibration, QR scanning and
 * display, and posting work to the UI thread.
 */
package com.dratatro.engine.app;

import listener.Callback;

/**
 * The running activity as the engine sees it: files under its external folder, vibration, QR
 * codes and its UI thread.
 */
public interface ScreenApplication {

    /**
     * Files are addressed by a folder path plus a file name.
     */
    byte[] loadFile(String path, String fileName);

    void saveFile(String path, String fileName, byte[] data);

    void setVibrationEnabled(boolean enabled);

    /** Scans a QR code; the text read (or null) goes to the callback. */
    void scan(Callback callback);

    /** Shows the data as a QR code; false when nothing can show it. */
    boolean showQr(byte[] data);

    /** Runs the runnable on the UI thread. */
    void post(Runnable runnable);
}
