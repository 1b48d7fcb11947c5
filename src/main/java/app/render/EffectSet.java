/*
 * Holds effects as untyped objects in insertion order; add appends duplicates too, and clear
 * empties the list.
 */
package app.render;

import java.util.ArrayList;
import java.util.List;

/**
 * The effects running in the scene; a reset of the scenes clears them.
 */
public class EffectSet {

    private final List<Object> effects = new ArrayList<Object>();

    public void add(Object effect) {
        effects.add(effect);
    }

    public void clear() {
        effects.clear();
    }
}
