/*
 * Drives GameBridge inside a Robolectric-built MainActivity and checks its services end to end.
 * Covered are local and HTTP-server time, string and number helpers, keyed callbacks and
 * background work, app files with a record fallback, sound and music, audio tracks tied to state,
 * vibration, CPU speed, text width and QR intents. Results the bridge delivers asynchronously are
 * caught by handlers registered under a key with CallbackFactory. await pumps the main looper
 * until one arrives. addClips and lastPlay are public static helpers that stage audio assets and
 * read back sound-pool plays.
 */
package app.bridge;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Looper;
import android.os.Vibrator;

import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import app.device.AssetIo;
import app.device.AudioClip;
import app.device.Vibration;
import com.smb.MainActivity;
import flags.PlatformFlags;
import net.NetworkClock;
import platform.AudioPlayer;

@RunWith(RobolectricTestRunner.class)
public class GameBridgeTest {

    /**
     * Stands in for a null result inside the queued arrays, so a test can assert with assertSame
     * that null was delivered.
     */
    private static final Object NONE = new Object();

    /** Registers a handler under key that queues each result with the thread it came on. */
    private static BlockingQueue<Object[]> listen(String key) {
        final BlockingQueue<Object[]> results = new LinkedBlockingQueue<Object[]>();
        // Each entry records the result and the thread the handler ran on, so tests can check
        // whether delivery happened on the main looper's thread.
        CallbackFactory.register(key, result -> results.add(new Object[] { result == null ? NONE : result, Thread.currentThread() }));
        return results;
    }

    /** The next result, running the game's frames (and the main looper) while waiting. */
    public static Object[] await(BlockingQueue<Object[]> results) throws InterruptedException {
        // Up to 500 rounds of a 10 ms real-time poll followed by a 16 ms frame of main-looper
        // time, so work posted to the main thread can run while the test thread waits.
        for (int i = 0; i < 500; i++) {
            Object[] result = results.poll(10, TimeUnit.MILLISECONDS);
            if (result != null)
                return result;
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
        throw new AssertionError("no result");
    }

    @Test
    public void timeInTheLocalZoneAndFromTheNetworkServer() throws Exception {
        // Each test builds and sets up MainActivity before calling GameBridge.getInstance.
        Robolectric.buildActivity(MainActivity.class).setup();
        GameBridge bridge = GameBridge.getInstance();
        TimeZone zone = TimeZone.getDefault();
        // Fixing the default zone at UTC+8 makes the calendar fields independent of the machine;
        // the finally block restores the old zone for later tests.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"));
        try {
            // 2024-02-29 20:15:30 UTC is Friday 2024-03-01 04:15:30 at +8.
            long t = 1709237730000L;
            // The fields are compared in the order year, month, day, hour, minute, second,
            // weekday; the month is one-based, and the weekday is 5 for the Friday named above.
            assertArrayEquals(new int[] { 2024, 3, 1, 4, 15, 30, 5 }, new int[] { bridge.getYear(t), bridge.getMonth(t),
                    bridge.getDay(t), bridge.getHour(t), bridge.getMinute(t), bridge.getSecond(t), bridge.getWeek(t) });
        } finally {
            TimeZone.setDefault(zone);
        }

        BlockingQueue<Object[]> times = listen("time");
        long before = System.currentTimeMillis();
        bridge.getCurrentMillionSecondsFromLocal("time");
        Object[] local = await(times);
        // The result must lie between the clock readings taken before and after the call, and it
        // must arrive off the main looper's thread.
        assertTrue((Long) local[0] >= before && (Long) local[0] <= System.currentTimeMillis());
        assertNotSame(Looper.getMainLooper().getThread(), local[1]);
        bridge.getCurrentDayFromLocal("time");
        long day = (Long) await(times)[0];
        // The day value is a multiple of 86400000 ms, so a UTC midnight, and lies less than 24
        // hours before the call.
        assertEquals(0, day % 86400000L);
        assertTrue(before - day < 86400000L);

        // The clock server: its HTTP Date (whole seconds) is the network time.
        final AtomicInteger asked = new AtomicInteger();
        // Port 0 lets the system pick a free loopback port; the handler counts requests and
        // answers 200 with no body.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            asked.incrementAndGet();
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            // Points NetworkClock at the local server through its system property.
            System.setProperty(NetworkClock.SERVER_SETTING, "http://127.0.0.1:" + server.getAddress().getPort() + "/");
            bridge.getCurrentMillionSecondsFromNetwork("time");
            long network = (Long) await(times)[0];
            // The HTTP Date header carries whole seconds, so the network time is a multiple of
            // 1000 and must be within 10 seconds of the local clock.
            assertEquals(0, network % 1000);
            assertTrue(Math.abs(network - System.currentTimeMillis()) < 10000);
            bridge.getCurrentDayFromNetwork("time");
            assertEquals(0, (Long) await(times)[0] % 86400000L);
            // Each of the two network calls must reach the server exactly once.
            assertEquals(2, asked.get());
        } finally {
            server.stop(0);
        }
        // With the server gone the local time stands in.
        before = System.currentTimeMillis();
        // The server is stopped but the property still names it, so this call must fall back to
        // local time; the property is cleared only after the result arrives.
        bridge.getCurrentMillionSecondsFromNetwork("time");
        long fallback = (Long) await(times)[0];
        System.clearProperty(NetworkClock.SERVER_SETTING);
        assertTrue(fallback >= before && fallback <= System.currentTimeMillis());
    }

    @Test
    public void stringsAndNumbers() {
        Robolectric.buildActivity(MainActivity.class).setup();
        GameBridge bridge = GameBridge.getInstance();
        // split takes a regular expression, hence the escaped dot; replace on the following line
        // takes its target literally.
        assertArrayEquals(new String[] { "a", "b", "c" }, bridge.split("a.b.c", "\\."));
        assertEquals("007 left", bridge.getDigitString("%03d left", 7));
        // Literal: the dot is no pattern.
        assertEquals("a-b-c", bridge.replace("a.b.c", ".", "-"));
        boolean[] seen = new boolean[3];
        // 300 draws must stay within 3 to 5 and hit each of the three values at least once.
        for (int i = 0; i < 300; i++) {
            int r = bridge.getRandomInt(3, 5);
            assertTrue(r >= 3 && r <= 5);
            seen[r - 3] = true;
        }
        assertArrayEquals(new boolean[] { true, true, true }, seen);
        // Negative halves check that the low half's sign does not leak into the high half.
        long packed = bridge.combineLong(-2, -1);
        assertEquals(-2, bridge.separateLongHigh(packed));
        assertEquals(-1, bridge.separateLongLow(packed));
        // A positive high half with low 1 packs to 0x7FFFFFFF00000001.
        assertEquals(0x7FFFFFFF00000001L, bridge.combineLong(Integer.MAX_VALUE, 1));
    }

    @Test
    public void callbacksByKeyAndWorkOnABackgroundThread() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        GameBridge bridge = GameBridge.getInstance();
        BlockingQueue<Object[]> got = listen("got");
        bridge.createCallbackListener("got").deliver("x");
        // deliver to a registered key reaches the handler before it returns, so a poll without
        // waiting suffices.
        assertEquals("x", got.poll()[0]);
        // No handler under that key: the result is dropped.
        bridge.createCallbackListener("nobody").deliver("y");

        final BlockingQueue<Object[]> work = new LinkedBlockingQueue<Object[]>();
        CallbackFactory.register("work", result -> work.add(new Object[] { Thread.currentThread() }));
        // A handler that throws, used to check that failure is reported as FALSE to the done key.
        CallbackFactory.register("fails", result -> {
            throw new IllegalStateException("no");
        });
        BlockingQueue<Object[]> done = listen("done");
        Thread main = Looper.getMainLooper().getThread();
        // Through the UI addin (run by a frame), then through the application (its UI thread).
        bridge.threadRun("work", "done");
        // done gets TRUE on the main looper's thread, while the work itself ran on another thread.
        Object[] result = await(done);
        assertEquals(Boolean.TRUE, result[0]);
        assertSame(main, result[1]);
        assertNotSame(main, work.poll()[0]);
        // The three-argument form with false takes the application path and also reports on the
        // main thread.
        bridge.threadRun("work", "done", false);
        result = await(done);
        assertEquals(Boolean.TRUE, result[0]);
        assertSame(main, result[1]);
        // An exception in the work handler yields FALSE on both paths instead of propagating.
        bridge.threadRun("fails", "done", false);
        assertEquals(Boolean.FALSE, await(done)[0]);
        bridge.threadRun("fails", "done");
        assertEquals(Boolean.FALSE, await(done)[0]);
    }

    @Test
    public void filesOfTheAppAndTheRecordCopies() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        GameBridge bridge = GameBridge.getInstance();
        DataOutputStream out = bridge.newDataOutputStream("saves/slot.dat");
        out.writeInt(42);
        out.writeUTF("hero");
        // Closed before reading back; the read returns the fields in the order they were written.
        out.close();
        DataInputStream in = bridge.newDataInputStream("saves/slot.dat");
        assertEquals(42, in.readInt());
        assertEquals("hero", in.readUTF());
        in.close();
        // A file that does not exist gives null rather than an exception.
        assertNull(bridge.newDataInputStream("saves/none.dat"));

        // The platform flag on: a file missing from the app's files is read from the record copy.
        activity.saveFile("/record/", "rec.dat", new byte[] { 1, 2, 3 });
        // With the flag off, the copy saved under /record/ is not found by its bare name.
        assertNull(bridge.newDataInputStream("rec.dat"));
        PlatformFlags.enabled = true;
        try {
            in = bridge.newDataInputStream("rec.dat");
            // Three unsigned bytes are joined high to low, so the bytes 1, 2, 3 give 0x010203.
            assertEquals(0x010203, in.readUnsignedByte() << 16 | in.readUnsignedByte() << 8 | in.readUnsignedByte());
            assertNull(bridge.newDataInputStream("none.dat"));
        } finally {
            // PlatformFlags.enabled is static, so it is reset in finally to leave later tests
            // unaffected.
            PlatformFlags.enabled = false;
        }

        File props = new File(activity.getFilesDir(), "game.properties");
        FileOutputStream file = new FileOutputStream(props);
        file.write("speed=3\nname=maino\n".getBytes("ISO-8859-1"));
        file.close();
        assertEquals("3", bridge.newProperties(props.getPath()).getProperty("speed"));
        // A missing properties file yields an empty Properties object rather than null.
        assertTrue(bridge.newProperties(new File(activity.getFilesDir(), "none.properties").getPath()).isEmpty());
    }

    /**
     * Adds each name as a clip of the sound folder (a 10 ms silent WAV, stored: clips are read
     * through a file descriptor); the shadows take every clip for one of 20 ms.
     */
    public static void addClips(String... names) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // DataOutputStream writes big-endian while WAV fields are little-endian, so every number
        // goes through reverseBytes.
        DataOutputStream wav = new DataOutputStream(bytes);
        wav.writeBytes("RIFF");
        // The RIFF size counts the 36 header bytes that follow it plus the 80 data bytes.
        wav.writeInt(Integer.reverseBytes(36 + 80));
        wav.writeBytes("WAVEfmt ");
        wav.writeInt(Integer.reverseBytes(16));
        wav.writeShort(Short.reverseBytes((short) 1));      // PCM, mono, 8000 Hz, 8 bit
        wav.writeShort(Short.reverseBytes((short) 1));
        wav.writeInt(Integer.reverseBytes(8000));
        wav.writeInt(Integer.reverseBytes(8000));
        wav.writeShort(Short.reverseBytes((short) 1));
        wav.writeShort(Short.reverseBytes((short) 8));
        wav.writeBytes("data");
        // 80 bytes of 8-bit mono at 8000 Hz last 10 ms.
        wav.writeInt(Integer.reverseBytes(80));
        wav.write(new byte[80]);
        byte[] clip = bytes.toByteArray();
        // A STORED zip entry needs its size and CRC before its data; one CRC serves every entry
        // because all hold the same bytes.
        CRC32 crc = new CRC32();
        crc.update(clip);
        File zip = File.createTempFile("clips", ".zip");
        zip.deleteOnExit();
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
        for (String name : names) {
            // The entry path is assets/, then the folder that AssetIo builds from the two bytes,
            // then the clip name.
            ZipEntry entry = new ZipEntry("assets/" + AssetIo.concat(AssetIo.append(AssetIo.append(new StringBuilder(), (byte) 6), (byte) 10), name));
            entry.setMethod(ZipEntry.STORED);
            entry.setSize(clip.length);
            entry.setCrc(crc.getValue());
            out.putNextEntry(entry);
            out.write(clip);
            out.closeEntry();
        }
        out.close();
        // Adds the zip as an extra asset path so the application's AssetManager finds the clips.
        RuntimeEnvironment.getApplication().getAssets().addAssetPath(zip.getAbsolutePath());
        // Maps every file descriptor to the one data-source key clip, so the duration metadata and
        // media info below apply to every clip.
        DataSource.setFileDescriptorTransform((fd, offset) -> "clip");
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource("clip"), MediaMetadataRetriever.METADATA_KEY_DURATION, "20");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("clip"), new ShadowMediaPlayer.MediaInfo(20, 0));
    }

    /** The last play of the engine's sound pool. */
    public static ShadowSoundPool.Playback lastPlay() {
        // Reads AudioPlayer's private static pool and the shadow's private playedSounds list by
        // reflection; this throws when nothing has played yet.
        List<ShadowSoundPool.Playback> plays = ReflectionHelpers.getField(shadowOf((SoundPool) ReflectionHelpers.getStaticField(AudioPlayer.class, "pool")), "playedSounds");
        return plays.get(plays.size() - 1);
    }

    @Test
    public void soundAndMusicByTheNameAfterTheLastSlashAndTheVolume() throws Exception {
        addClips("hit.wav", "theme.wav");
        List<MediaPlayer> players = new ArrayList<MediaPlayer>();
        // Collects each MediaPlayer as it is created, so the music's player can be inspected.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        Robolectric.buildActivity(MainActivity.class).setup();
        GameBridge bridge = GameBridge.getInstance();
        // Volume 50 is expected as 0.5 on the players, per the asserts below.
        bridge.setVolume(50);

        // A sound plays once plus its loop count, at the volume, and counts as playing that long.
        AudioClip sound = bridge.createSound("sfx/ui/hit.wav");
        // Loop count 2 reaches the sound pool as loop 2; with a 20 ms clip, one play plus two
        // loops lasts 60 ms.
        sound.setLoopCount((byte) 2);
        sound.start();
        assertEquals(2, lastPlay().loop);
        assertEquals(0.5f, lastPlay().leftVolume, 0);
        // At 50 ms of the 60 the sound still counts as playing; 20 ms more passes 60 ms and it
        // stops.
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        assertTrue(sound.isPlaying());
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        assertFalse(sound.isPlaying());
        // stop right after start ends playing at once.
        sound.start();
        sound.stop();
        assertFalse(sound.isPlaying());

        // Music: a prepared player of the clip that plays once plus its loop count.
        AudioClip music = bridge.createMusic("theme.wav");
        // The music's player is the last one created.
        MediaPlayer player = players.get(players.size() - 1);
        assertEquals(0.5f, shadowOf(player).getLeftVolume(), 0);
        music.setLoopCount((byte) 1);
        // Loop count 1 means two 20 ms plays: still playing at 30 ms, stopped by 50 ms.
        music.start();
        ShadowLooper.idleMainLooper(30, TimeUnit.MILLISECONDS);
        assertTrue(music.isPlaying());
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        assertFalse(music.isPlaying());
        // Endless: a looping player; the volume applies at once; stop rewinds.
        music.setLoopCount((byte) -1);
        music.start();
        assertTrue(player.isLooping());
        ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        bridge.setVolume(20);
        // The new volume 20 shows as 0.2 at once on the player that is already playing.
        assertEquals(0.2f, shadowOf(player).getLeftVolume(), 0);
        music.stop();
        ShadowLooper.idleMainLooper();
        assertFalse(music.isPlaying());
        // After stop and an idle looper, the position is back at 0.
        assertEquals(0, player.getCurrentPosition());

        // An unknown file yields null from both factories.
        assertNull(bridge.createSound("sfx/ui/none.ogg"));
        assertNull(bridge.createMusic("none.ogg"));
    }

    @Test
    public void theGamesClipsPlayThroughTheRendererTracksThatLeavingState2TurnsOff() throws Exception {
        // The clips are named 3 and 4, the ids passed to obtainClip below.
        addClips("3", "4");
        Robolectric.buildActivity(MainActivity.class).setup();
        GameBridge bridge = GameBridge.getInstance();
        AudioClip sound = bridge.obtainClip((short) 3, 1);
        AudioClip music = bridge.obtainClip((short) 4, 0);
        music.setLoopCount((byte) -1);
        // Sound effects play through the secondary track, music through the primary.
        bridge.getRenderer().secondaryTrack.setEnabled(false);
        sound.start();
        music.start();
        // With the secondary track disabled, the sound stays silent while the music on the primary
        // track plays.
        assertFalse(sound.isPlaying());
        assertTrue(music.isPlaying());
        bridge.getRenderer().secondaryTrack.setEnabled(true);
        sound.start();
        assertTrue(sound.isPlaying());
        // Leaving state 2 turns both tracks off: what plays stops, and nothing starts.
        bridge.switchState(2);
        bridge.switchState(1);
        // After entering state 2 and then 1, both clips have stopped, and start no longer makes
        // either play.
        assertFalse(sound.isPlaying());
        assertFalse(music.isPlaying());
        sound.start();
        music.start();
        assertFalse(sound.isPlaying());
        assertFalse(music.isPlaying());
    }

    @Test
    public void deviceServicesQrCodesAndHeroes() throws Exception {
        // Vibration off when a fresh process (no vibrator fetched yet) starts the game, on again later.
        ReflectionHelpers.setStaticField(Vibration.class, "vibrator", null);
        // Clearing the static vibrator field first mimics a fresh process, so the disabled setting
        // is in place when the activity starts.
        Vibration.setEnabled(false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        GameBridge bridge = GameBridge.getInstance();
        // Vibration must be turned back on through the bridge before vibrator has any effect.
        bridge.setVibratorEnable(true);
        Vibrator vibrator = activity.getSystemService(Vibrator.class);
        bridge.vibrator(50);
        assertEquals(50, shadowOf(vibrator).getMilliseconds());
        bridge.setVibratorEnable(false);
        try {
            bridge.vibrator(80);
            // While disabled, the 80 ms request is dropped and the shadow still reports 50.
            assertEquals(50, shadowOf(vibrator).getMilliseconds());
        } finally {
            // Re-enabled in finally because the setting is static.
            bridge.setVibratorEnable(true);
        }

        // The expected MHz is the kHz value from cpuinfo_max_freq divided by 1000, or 0 where that
        // file cannot be read.
        File freq = new File("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
        int mhz = 0;
        if (freq.canRead()) {
            BufferedReader reader = new BufferedReader(new FileReader(freq));
            mhz = Integer.parseInt(reader.readLine().trim()) / 1000;
            reader.close();
        }
        assertEquals(mhz, bridge.getCpuMaxMhz());
        // The first font of the shipped index (placeholder glyphs, each 8 wide, space too)
        assertEquals(24, bridge.stringWidth("A b"));

        // QR: the scanner's answer goes to the callback of the key.
        BlockingQueue<Object[]> qr = listen("qr");
        // scanQRcode starts an activity for result; the test answers it by hand with a SCAN_RESULT
        // extra.
        bridge.scanQRcode("qr");
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult scan = shadow.getNextStartedActivityForResult();
        assertEquals("com.google.zxing.client.android.SCAN", scan.intent.getAction());
        shadow.receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "GIFT-1"));
        // The answer reaches the qr callback as soon as the result is received, so a poll without
        // waiting suffices.
        assertEquals("GIFT-1", qr.poll()[0]);
        // showQRcode answers true once it has started an activity; the bytes arrive as the
        // ENCODE_DATA string extra.
        assertTrue(bridge.showQRcode("GIFT-2".getBytes("UTF-8")));
        assertEquals("GIFT-2", shadow.getNextStartedActivity().getStringExtra("ENCODE_DATA"));
        // No app can scan or show: the callback gets null, show answers false.
        shadowOf(activity.getApplication()).checkActivities(true);
        bridge.scanQRcode("qr");
        // The callback then gets null, queued as NONE.
        assertSame(NONE, qr.poll()[0]);
        assertFalse(bridge.showQRcode(new byte[] { 65 }));
    }
}
