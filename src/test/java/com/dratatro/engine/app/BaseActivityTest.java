/*
 * Drives the host activity's platform services under Robolectric. It covers file save and load,
 * opening URLs, network state, a login against a local HTTP server, version, locale, meta-data and
 * id lookups, and frame drawing, resizing and shutdown. Every test builds a new MainActivity
 * through start(). State that outlives a test is put back in a finally block: the server property
 * and the server itself.
 */
package com.dratatro.engine.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import app.bridge.GameBridgeTest;
import com.smb.MainActivity;
import runtime.Net;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /**
     * setup() takes the activity through create, start and resume, so its views exist and the main
     * looper can draw frames.
     */
    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Renders the first child of the content frame into an ARGB bitmap and reads one pixel. The
     * view must already be laid out, because createBitmap rejects a zero width or height.
     */
    private static int pixel(MainActivity activity, int x, int y) {
        View view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(x, y);
    }

    @Test
    public void savesUnderTheExternalPathAndLoadsBackWithACopyInTheFiles() throws Exception {
        MainActivity activity = start();
        byte[] data = { 7, 8, 9 };
        activity.saveFile("/save/", "slot1", data);
        // The save goes under the external path with the folder and name joined as given: "/save/"
        // plus "slot1".
        assertArrayEquals(data, Files.readAllBytes(new File(activity.getExternalPath() + "/save/slot1").toPath()));
        assertArrayEquals(data, activity.loadFile("/save/", "slot1"));
        // After a load, a copy is expected under the files path as well, so loading has a side
        // effect that this line pins down.
        assertArrayEquals(data, Files.readAllBytes(new File(activity.getFilesPath() + "/save/slot1").toPath()));
        // A slot that was never saved loads as null, not as an empty array.
        assertNull(activity.loadFile("/save/", "slot2"));
    }

    @Test
    public void opensUrlsTellsTheNetworkAndLogsInAtTheServer() throws Exception {
        MainActivity activity = start();
        activity.openUrl("http://127.0.0.1/help");
        // Robolectric records the started intent instead of launching a browser, so the test can
        // read its action and data.
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("http://127.0.0.1/help"), view.getData());

        assertTrue(activity.isNetworkAvailable());
        // With no active network info, isNetworkAvailable must report false; it reported true
        // before this line.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertFalse(activity.isNetworkAvailable());

        // Port 0 lets the system pick a free port on loopback; the real port is read back when the
        // property is set.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/login", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] chunk = new byte[256];
            // Reads the whole request body in 256-byte chunks until read returns -1.
            for (int n; (n = in.read(chunk)) != -1;)
                body.write(chunk, 0, n);
            byte[] answer = "token-1".getBytes("UTF-8");
            // Only this exact form body gets 200 and the token; any other body gets 403 with
            // length -1, which means no response body.
            if (body.toString("UTF-8").equals("user=maino&pwd=secret")) {
                exchange.sendResponseHeaders(200, answer.length);
                OutputStream out = exchange.getResponseBody();
                out.write(answer);
                out.close();
            } else {
                exchange.sendResponseHeaders(403, -1);
            }
            exchange.close();
        });
        server.start();
        final BlockingQueue<Object[]> results = new LinkedBlockingQueue<Object[]>();
        try {
            // Net.SERVER_PROPERTY sends the activity's login to this local server. It is cleared
            // in finally so later tests do not inherit it.
            System.setProperty(Net.SERVER_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
            // The callback puts its (success, data) pair into a thread-safe queue, and
            // GameBridgeTest.await takes it from there whatever thread the callback ran on.
            activity.login("maino", "secret", (success, data) -> results.add(new Object[] { success, data }));
            assertArrayEquals(new Object[] { true, "token-1" }, GameBridgeTest.await(results));
            activity.login("maino", "wrong", (success, data) -> results.add(new Object[] { success, data }));
            // A rejected login gives false with null data rather than the body.
            assertArrayEquals(new Object[] { false, null }, GameBridgeTest.await(results));
        } finally {
            System.clearProperty(Net.SERVER_PROPERTY);
            server.stop(0);
        }
    }

    @Test
    public void platformLanguageVersionSettingsAndIds() {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // The package info is changed before start(), so the activity reads version code 12 and
        // the "channel" meta-data when it is created.
        PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(pkg);
        info.versionCode = 12;
        info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putString("channel", "store");
        RuntimeEnvironment.setQualifiers("zh-rCN");
        MainActivity activity = start();
        assertEquals(BaseActivity.Platform.Android, activity.getPlatform());
        assertEquals(12, activity.getVersionCode());
        // The language joins language and region with an underscore: zh-rCN gives "zh_CN".
        assertEquals("zh_CN", activity.getLanguage());
        assertEquals("CN", activity.getCountry());
        assertEquals("store", activity.lookup("channel", "none"));
        assertEquals("none", activity.lookup("missing", "none"));
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        // The id is written after the activity started, so getDeviceUid reads it at call time.
        assertEquals("a1b2c3", activity.getDeviceUid());
        assertNotEquals(activity.randomId(), activity.randomId());
        // Two calls differ, and each id is 36 characters long, the length of the hyphenated UUID
        // text form.
        assertEquals(36, activity.randomId().length());

        RuntimeEnvironment.setQualifiers("zh-rHK");
        // The Hong Kong region maps to "zh_TW", while English gives the bare language with no
        // region.
        assertEquals("zh_TW", start().getLanguage());
        RuntimeEnvironment.setQualifiers("en-rUS");
        assertEquals("en", start().getLanguage());
    }

    /**
     * NATIVE graphics draws real pixels, so the bitmap reads in pixel() show what the frame drew.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void resizeScalesTheDrawnFrameAndReleaseAllEndsTheApp() {
        MainActivity activity = start();
        // A red box of 10 x 10 at (20, 20) over each frame (the config has no camera: 1:1 pixels).
        activity.setPointer(10, 10, 0xFF0000, 0);
        activity.setCursor(20, 20);
        // Idling the main looper for 50 ms lets at least one frame be drawn before pixels are
        // read.
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        assertEquals(Color.RED, pixel(activity, 25, 25));
        // A point well outside the box shows the black background.
        assertEquals(Color.BLACK, pixel(activity, 45, 400));
        activity.resize(1280, 720, 640, 360);
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        // After the resize the frame is drawn at twice the scale: the box at 20..30 now covers
        // 40..60, so 45 and 55 are both red.
        assertEquals(Color.RED, pixel(activity, 45, 45));
        assertEquals(Color.RED, pixel(activity, 55, 55));
        activity.releaseAll();
        assertNull(activity.getStage());
        // releaseAll clears the stage at once, but the activity finishes only after the main
        // looper runs, so finishing is posted and does not happen inline.
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }
}
