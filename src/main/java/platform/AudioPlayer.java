/*
 * Turns asset files into AudioClips and keeps every clip it makes, so setVolume can reach all of
 * them later. Sounds share one SoundPool built on first use, and their length is read separately.
 * Each music track gets its own prepared MediaPlayer. Every public method locks the class, and the
 * clip list only grows.
 */
package platform;

import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.device.AssetIo;
import app.device.AudioClip;

/**
 * Loads clips from the assets: sounds into one SoundPool, music into MediaPlayers. The volume
 * (0..100) applies to every clip loaded.
 */
public final class AudioPlayer {
    private static final int MAX_STREAMS = 8;
    private static SoundPool pool;
    private static int volume = 100;
    private static final List<AudioClip> clips = new ArrayList<>();

    private AudioPlayer() {
    }

    public static synchronized void setVolume(int volume) {
        // Example: 150 clamps to 100 and -5 to 0; clips receive volume / 100f, so 50 gives 0.5.
        AudioPlayer.volume = Math.max(0, Math.min(100, volume));
        for (AudioClip clip : clips) {
            clip.setVolume(AudioPlayer.volume / 100f);
        }
    }

    /** A short sound from the asset at path. */
    public static synchronized AudioClip loadSound(String path) throws IOException {
        if (pool == null) {
            pool = new SoundPool.Builder()
                    .setMaxStreams(MAX_STREAMS)
                    .setAudioAttributes(new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_GAME)
                            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                            .build())
                    .build();
        }
        AssetFileDescriptor fd = AssetIo.assets().openFd(path);
        try {
            // Priority 1. SoundPool loads asynchronously, so the id may not be playable the moment
            // this returns.
            int soundId = pool.load(fd, 1);
            long duration = 0;
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                // The same asset range is read a second time because SoundPool reports no
                // duration.
                retriever.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                if (ms != null) {
                    duration = Long.parseLong(ms);
                }
            } catch (RuntimeException e) {
                // Unknown length: the sound counts as playing for no time.
            } finally {
                retriever.release();
            }
            return add(new AudioClip(pool, soundId, duration));
        } finally {
            fd.close();
        }
    }

    /** A music track from the asset at path. */
    public static synchronized AudioClip load(String path) throws IOException {
        AssetFileDescriptor fd = AssetIo.assets().openFd(path);
        MediaPlayer player = new MediaPlayer();
        try {
            player.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_GAME)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build());
            player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            // prepare blocks until the track is ready. If it or any earlier step fails, the player
            // is released and the exception rethrown; the descriptor is closed either way.
            player.prepare();
        } catch (IOException | RuntimeException e) {
            player.release();
            throw e;
        } finally {
            fd.close();
        }
        return add(new AudioClip(player));
    }

    private static AudioClip add(AudioClip clip) {
        // New clips start at the current volume, so a clip loaded after setVolume matches the
        // clips loaded before it.
        clip.setVolume(volume / 100f);
        clips.add(clip);
        return clip;
    }
}
