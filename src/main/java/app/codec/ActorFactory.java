/*
 * Builds the actor with a switch on the type id and passes the scene manager to its constructor.
 * After construction both ids are written into the new actor's shortStates, replacing whatever its
 * constructor put there. An unknown type returns before anything is written, so callers must
 * handle null. invoke returns null whatever its arguments.
 */
package app.codec;

import scene.core.SceneManager;

/**
 * The game's WorkerFactory, handed to the SceneManager at the start: the type id of an actor entry
 * picks the actor's class. The new actor keeps its type in shortStates[0] and its id in
 * shortStates[INDEX_ID], where a saved actor is looked up again when it is loaded.
 */
public class ActorFactory implements WorkerFactory {

    /**
     * Type ids (one plain table, alphabetical): 0 ArraySorter, 1 BaseUnit, 2 DataDecoder,
     * 3 DisplayQuickSorter, 4 GenericUnit, 5 PlayerState, 6 RadixSorter, 7 SortTask, 8 UnitSnapshot.
     * Any other id gives null.
     */
    @Override
    public ReadBuffer createWorker(SceneManager sceneManager, short type, short id) {
        ReadBuffer actor;
        switch (type) {
            case 0: actor = new ArraySorter(sceneManager); break;
            case 1: actor = new BaseUnit(sceneManager); break;
            case 2: actor = new DataDecoder(sceneManager); break;
            case 3: actor = new DisplayQuickSorter(sceneManager); break;
            case 4: actor = new GenericUnit(sceneManager); break;
            case 5: actor = new PlayerState(sceneManager); break;
            case 6: actor = new RadixSorter(sceneManager); break;
            case 7: actor = new SortTask(sceneManager); break;
            case 8: actor = new UnitSnapshot(sceneManager); break;
            default: return null;
        }
        // Written after construction, so these two entries always match the request; INDEX_ID is
        // the entry that getKey and findByIndex read.
        actor.shortStates[0] = type;
        actor.shortStates[ReadBuffer.INDEX_ID] = id;
        return actor;
    }

    /** No code is defined on the game's factory: nothing in the game invokes one. */
    @Override
    public Object invoke(int code, Object... args) {
        return null;
    }
}
