/*
 * Immutable wrapper around one actor buffer, fixed at construction and returned unchanged by
 * getActor.
 */
package hero;

import app.codec.ReadBuffer;

/**
 * A hero: an actor that is kept across the scenes.
 */
public class Hero {

    private final ReadBuffer actor;

    public Hero(ReadBuffer actor) {
        this.actor = actor;
    }

    public ReadBuffer getActor() {
        return actor;
    }
}
