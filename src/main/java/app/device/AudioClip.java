/*
 * Wraps either a SoundPool sample or a MediaPlayer, with the constructor deciding which; one of
 * pool and player is always null, and every method branches on player. Sounds are fired through
 * SoundPool.play with the loop count and volume, and are timed by uptime, because the pool reports
 * no end. For music the loop count is emulated: the completion listener restarts playback until
 * playsLeft runs out, or the player loops natively when the count is negative. start is skipped
 * while the assigned track is disabled.
 */
package app.device;

import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.SystemClock;

import audio.Track;
import lifecycle.Releasable;

/**
 * A sound or a music track made by platform.AudioPlayer. A sound is a SoundPool sample (short,
 * several may play at once); music is a MediaPlayer. The loop count is the number of extra plays
 * after the first, -1 for endless.
 */
public class AudioClip implements Releasable {
    private final SoundPool pool;
    private final int soundId;
    private final long duration;
    private final MediaPlayer player;
    /**
     * The stream of the last sound play. 0 means none: before start, after stop, or when play
     * failed, since SoundPool returns 0 then.
     */
    private int streamId;
    private long startedAt;
    private int loopCount;
    /**
     * Music replays left in the current run. Example: a loop count of 2 sets it to 2 on start, so
     * the track plays three times before the listener stops restarting it.
     */
    private int playsLeft;
    /**
     * Kept so that later sound plays start at the last volume set.
     */
    private float volume = 1f;
    private Track track;

    /** A sound: sample soundId of pool, durationMs long (0 if unknown). */
    public AudioClip(SoundPool pool, int soundId, long durationMs) {
        this.pool = pool;
        this.soundId = soundId;
        this.duration = durationMs;
        this.player = null;
    }

    /** Music: a prepared player. */
    public AudioClip(MediaPlayer player) {
        this.pool = null;
        this.soundId = 0;
        this.duration = 0;
        this.player = player;
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (playsLeft > 0) {
                    playsLeft--;
                    mp.seekTo(0);
                    mp.start();
                }
            }
        });
    }

    public void setLoopCount(byte count) {
        loopCount = count;
        if (player != null) {
            // A negative count makes the player loop by itself. Counts of 0 or more are handled
            // through playsLeft, which is loaded again only on the next start.
            player.setLooping(count < 0);
        }
    }

    /** The track this clip plays through. */
    public void setTrack(Track track) {
        this.track = track;
    }

    /** Plays from the current position (the start, after stop); nothing while its track is off. */
    public void start() {
        if (track != null && !track.isEnabled()) {
            return;
        }
        if (player != null) {
            // Reloading playsLeft here means every start gets the full number of replays again.
            playsLeft = loopCount;
            player.start();
        } else {
            // Priority 1 and rate 1f. A loop count of -1 tells SoundPool to loop forever, matching
            // the endless meaning used here.
            streamId = pool.play(soundId, volume, volume, 1, loopCount, 1f);
            startedAt = SystemClock.uptimeMillis();
        }
    }

    /** Stops and rewinds. */
    public void stop() {
        if (player != null) {
            // Zeroing playsLeft first keeps a completion that fires around the stop from
            // restarting the track.
            playsLeft = 0;
            if (player.isPlaying()) {
                player.pause();
            }
            player.seekTo(0);
        } else if (streamId != 0) {
            pool.stop(streamId);
            streamId = 0;
        }
    }

    /** A sound counts as playing until its length times its plays has passed since start. */
    public boolean isPlaying() {
        if (player != null) {
            return player.isPlaying();
        }
        if (streamId == 0) {
            return false;
        }
        if (loopCount < 0) {
            return true;
        }
        // Example: a duration of 500 ms with a loop count of 2 counts as playing for 1500 ms after
        // start. A duration of 0 makes a finite sound report false at once.
        return SystemClock.uptimeMillis() - startedAt < duration * (loopCount + 1);
    }

    /** 0 silent .. 1 full. */
    public void setVolume(float volume) {
        this.volume = volume;
        if (player != null) {
            player.setVolume(volume, volume);
        } else if (streamId != 0) {
            pool.setVolume(streamId, volume, volume);
        }
    }

    @Override
    public void release() {
        if (player != null) {
            player.release();
        } else {
            stop();
            // The sample is unloaded from the pool after the stream stops, so this clip cannot
            // play again afterwards.
            pool.unload(soundId);
        }
    }
}
