/*
 * Builds Hero wrappers on demand from Scene's static actor array; nothing is cached, so each call
 * returns new objects.
 */
package heroes;

import java.util.ArrayList;
import java.util.List;

import app.codec.ReadBuffer;
import hero.Hero;
import scene.core.Scene;

/**
 * The heroes are the actors the scenes keep; the current one is the one made hero last.
 */
public final class HeroRegistry {

    private HeroRegistry() {
    }

    public static Hero[] all() {
        List<Hero> heroes = new ArrayList<Hero>();
        // Null slots are skipped, so the result has no gaps and keeps the array's order.
        for (ReadBuffer actor : Scene.getActors()) {
            if (actor != null)
                heroes.add(new Hero(actor));
        }
        return heroes.toArray(new Hero[0]);
    }

    /** The actor made hero last; when its slot is empty (a save loaded afresh), the last kept one. */
    public static Hero current() {
        ReadBuffer[] actors = Scene.getActors();
        int slot = Scene.getHeroSlot();
        if (slot >= 0 && actors[slot] != null)
            return new Hero(actors[slot]);
        // Falls back to the highest non-null slot; when every slot is empty, the result is null.
        for (int i = actors.length - 1; i >= 0; i--) {
            if (actors[i] != null)
                return new Hero(actors[i]);
        }
        return null;
    }
}
