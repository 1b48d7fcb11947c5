/*
 * Defines the abstract scene contract and, in static fields, the state that all scenes share: the
 * array of kept actors, the current hero slot and the actor id counter. keepActor files an actor
 * into the array, reusing its slot if it is already there, otherwise filling the first empty slot,
 * and growing the array by one only when no slot is free. reserveActors leaves empty slots for a
 * load to fill. setScenes clears the kept actors and the hero, so it must run before any keepActor
 * for the new data. Settings carries a limit fixed at construction plus two fields that scripts
 * set.
 */
package scene.core;

import java.util.List;

import app.codec.ReadBuffer;
import app.codec.SceneSlot;
import app.device.RenderCanvas;
import app.entity.Visitor;
import app.sprite2.TileLayer;
import entity.ActorEntry;
import lifecycle.Releasable;

/**
 * One scene in play: its map, its actors and its settings. The actors that outlive a scene (the
 * heroes) and the next free actor id are kept for all scenes, and are saved with the game.
 */
public abstract class Scene implements Releasable {

    /**
     * Static, so every Scene reads and changes the same array; slots may be null.
     */
    private static ReadBuffer[] actors = new ReadBuffer[0];
    private static short nextId;
    private static int heroSlot = -1;

    /** The actors kept across scenes; a slot emptied by a reset is filled again on load. */
    public static ReadBuffer[] getActors() {
        return actors;
    }

    /** The slot of the actor made hero last (the current hero), -1 before any. */
    public static int getHeroSlot() {
        return heroSlot;
    }

    protected static void keepActor(ReadBuffer actor) {
        int free = -1;
        for (int i = 0; i < actors.length; i++) {
            // Compares by identity: an actor already kept only becomes the hero again and never
            // gets a second entry.
            if (actors[i] == actor) {
                heroSlot = i;
                return;
            }
            // Only the first empty slot is remembered, and the scan continues to the end in case
            // the actor is already kept further on.
            if (actors[i] == null && free < 0)
                free = i;
        }
        // A slot emptied by a reset takes the new actor: the saved actors leave no gaps.
        if (free >= 0) {
            actors[free] = actor;
            heroSlot = free;
            return;
        }
        // Grows by exactly one: with three full slots, the new actor goes to index 3 and becomes
        // the hero.
        ReadBuffer[] grown = new ReadBuffer[actors.length + 1];
        System.arraycopy(actors, 0, grown, 0, actors.length);
        grown[actors.length] = actor;
        actors = grown;
        heroSlot = actors.length - 1;
    }

    /** Grows the kept actors to count slots; the new slots are filled when a save is loaded. */
    static void reserveActors(int count) {
        // The array never shrinks; a count at or below the current length changes nothing.
        if (count > actors.length) {
            ReadBuffer[] grown = new ReadBuffer[count];
            System.arraycopy(actors, 0, grown, 0, actors.length);
            actors = grown;
        }
    }

    public static short getNextId() {
        return nextId;
    }

    public static void setNextId(short id) {
        nextId = id;
    }

    protected static short takeNextId() {
        // Post-increment returns the current id and then advances it, so after 32767 the short
        // wraps to -32768.
        return nextId++;
    }

    /** Newly read scene data starts with no kept actors. */
    public static void setScenes(SceneSlot[] slots) {
        // Clears the kept actors and the hero slot; nextId keeps its value.
        actors = new ReadBuffer[0];
        heroSlot = -1;
    }

    /**
     * Limits and modes that scripts set on the scene.
     */
    public static class Settings {
        public byte modeA;
        public short count;
        private short limit;

        /**
         * limit has no setter, so it keeps the value given here.
         */
        public Settings(short limit) {
            this.limit = limit;
        }

        public short getLimit() {
            return limit;
        }
    }

    public abstract void setName(String name);

    public abstract void setTileLayer(TileLayer layer);

    public abstract TileLayer getMap();

    public abstract void setActors(ActorEntry[] entries) throws Exception;

    /** The triggers of the scene's data, tested on every actor at each step. */
    public abstract void setTriggers(Visitor triggers);

    /** The event script of the scene's data, run on every actor at each step. */
    public abstract void setScript(app.scene.EventScript script);

    public abstract List<ReadBuffer> getActorList();

    /** The kept actor of that index. */
    public abstract Object getActorAt(int index);

    /** The actor of that id, among the scene's and the kept actors; null if none. */
    public abstract ReadBuffer getActor(int id);

    /** The number of actors of that id. */
    public abstract int getActorCount(int id);

    /** The scene actor of that index in the actor list. */
    public abstract ReadBuffer getSceneActor(int index);

    /** Makes the actor of that id the hero: it is kept across scenes. */
    public abstract void setHero(int id);

    public abstract void putTiles(int column, int[][] codes);

    /** Hands the scene's tile codes back to its records before it goes. */
    public abstract void flush();

    public abstract Settings getSettings();

    public abstract void applySettings(boolean flag, short shift, byte modeA, byte modeB, short count);

    public abstract void setBounds(int x, int y, int width, int height);

    /** Puts the actors back to their entries. */
    public abstract void reset();

    /** One step of every actor. */
    public abstract void update();

    public abstract void draw(RenderCanvas canvas);
}
