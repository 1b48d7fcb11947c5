/*
 * Keeps the clips routed to it in insertion order and stops them all whenever it is switched off.
 */
package audio;

import java.util.LinkedHashSet;
import java.util.Set;

import app.device.AudioClip;

/**
 * A track of the renderer that can be switched off: the clips played through it are silent while
 * it is off (switching it off stops them).
 */
public class Track {
    private boolean enabled = true;
    /**
     * A set, so adding the same clip twice keeps one entry.
     */
    private final Set<AudioClip> clips = new LinkedHashSet<AudioClip>();

    /** The clip plays through this track from now on. */
    public void add(AudioClip clip) {
        clips.add(clip);
        clip.setTrack(this);
    }

    public void setEnabled(boolean enabled) {
        // Switching back on restarts nothing, and add does not stop a clip that joins while the
        // track is off.
        this.enabled = enabled;
        if (!enabled) {
            for (AudioClip clip : clips) {
                clip.stop();
            }
        }
    }

    public boolean isEnabled() {
        return enabled;
    }
}
