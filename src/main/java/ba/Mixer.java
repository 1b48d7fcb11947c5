/*
 * Keeps a list of audio clips; clear stops each one in list order and then drops them all.
 */
package ba;

import java.util.ArrayList;
import java.util.List;

import app.device.AudioClip;

/**
 * The sounds of the scene; a reset of the scenes stops and drops them.
 */
public class Mixer {

    private final List<AudioClip> clips = new ArrayList<AudioClip>();

    public void clear() {
        for (AudioClip clip : clips) {
            clip.stop();
        }
        clips.clear();
    }
}
