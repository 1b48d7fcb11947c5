/*
 * Owns the engine's parts and drives them. The activity installs addins by index and game states
 * by id, calls start once to attach and load the loaders, then calls frame on every tick and touch
 * for input. release tears everything down. Each frame first runs any scene switch queued by
 * switchSceneLoad, then the timers, the current state, the renderer, the scene and the UI, and it
 * clears the touch event at the end. Sound clips are cached by id and kind, and services are
 * entries of the same table as the game states.
 */
package app.bridge;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import android.util.Log;

import com.dratatro.engine.app.ScreenApplication;

import app.archive.SaveRecord;
import app.codec.ReadBuffer;
import app.codec.UnitSnapshot;
import app.codec3.GameData;
import app.device.AudioClip;
import app.device.RenderCanvas;
import app.dispatch.DataSource;
import app.dispatch.Form;
import app.display.core.BaseController;
import app.input.MouseEvent;
import app.loader.BaseLoader;
import app.navigation.RouteNavigator;
import events.Pointer;
import host.Host;
import render.RendererCore;
import scene.SceneHost;
import scene.core.Scene;
import scene.core.SceneManager;
import timer.TimerManager;

/**
 * The engine hub. It holds the addins by index, starts the loaders among them, keeps the game
 * states and services by number, the touch event and the frame count, and runs one frame at a
 * time for the activity.
 */
public class GameController implements Host {

    /**
     * Addin indices (one plain table): 0 SceneManager, 1 GameData, 2 ResourceIndex, 3 SpriteBank,
     * 4 TileDecoder, 5 RouteNavigator, 6 TimerManager, 7 renderer (also the audio addin),
     * 8 ShapeSource, 9 DrawBatch, 10 Entity (actor tables), 11 EffectSet, 12 ba.Mixer, 13 ca.ShapeSource.
     */
    public static final int SCENE = 0, GAME_DATA = 1, RESOURCES = 2, SPRITES = 3, TILES = 4, GUIDE = 5,
            TIMERS = 6, RENDERER = 7, SHAPES = 8, CALLBACKS = 9, ENTITIES = 10, EFFECTS = 11, MIXER = 12,
            SHAPE_SOURCE = 13, ADDIN_COUNT = 14;

    /** Frames run since the start; saved with the game. */
    public int frameCount;

    /**
     * Indexed by the addin constants; start walks it in index order and release in reverse order.
     */
    private final Object[] addins = new Object[ADDIN_COUNT];
    /**
     * Has ten slots, so state and service ids must lie in 0..9 or the array access throws.
     */
    private final BaseController[] states = new BaseController[10];
    /**
     * The current state, null until switchState first runs.
     */
    private BaseController state;
    /**
     * Maps an id to a service, which is the entry states[id] itself, so one object can be both a
     * service and the current state.
     */
    private final HashMap<Integer, Object> services = new HashMap<Integer, Object>();
    private final List<SaveRecord> records = new ArrayList<SaveRecord>();
    /**
     * The key holds the kind in the high 16 bits and the sound id in the low 16 bits.
     */
    private final HashMap<Integer, AudioClip> clips = new HashMap<Integer, AudioClip>();
    private final SceneHost sceneHost = new SceneHost();
    /**
     * One progress holder passed to createScene on every switch and reused each time.
     */
    private final Pointer loadProgress = new Pointer();
    private ScreenApplication application;
    private MouseEvent touchEvent;
    private short gameArchiveRecordID;
    private short superSystemVariatesRecordID;
    /**
     * The waiting request holds the scene, stage, flags, priority and remaining frames, in that
     * order; it is null when nothing waits.
     */
    private short[] pendingScene;

    public void setApplication(ScreenApplication application) {
        this.application = application;
    }

    public ScreenApplication getApplication() {
        return application;
    }

    public void setAddin(int index, Object addin) {
        addins[index] = addin;
    }

    public Object getAddinByIndex(int index) {
        return addins[index];
    }

    /**
     * Every loader gets each other addin through attach, then all loaders load in index order.
     */
    public void start() {
        // Two passes over the table, so every loader is attached to all its peers before any
        // loader loads.
        for (Object addin : addins) {
            if (!(addin instanceof BaseLoader))
                continue;
            for (Object other : addins) {
                // Empty slots are skipped, and a loader is never attached to itself.
                if (other != null && other != addin)
                    ((BaseLoader) addin).attach(this, other);
            }
            // The route navigator also gets the UI data source, which is not in the addins table.
            if (addin instanceof RouteNavigator)
                ((BaseLoader) addin).attach(this, DataSource.instance());
        }
        for (Object addin : addins) {
            if (addin instanceof BaseLoader)
                ((BaseLoader) addin).load(this);
        }
    }

    public SceneManager getSceneAddin() {
        return (SceneManager) addins[SCENE];
    }

    public GameData getGameDataAddin() {
        return (GameData) addins[GAME_DATA];
    }

    public RouteNavigator getGuideAddin() {
        return (RouteNavigator) addins[GUIDE];
    }

    public RendererCore getRenderer() {
        return (RendererCore) addins[RENDERER];
    }

    public RendererCore getAudioAddin() {
        return (RendererCore) addins[RENDERER];
    }

    /** The game's variables: the stat records of the game data. */
    public Object[] getVariables() {
        return getGameDataAddin().getStatArray();
    }

    /**
     * The clip of a sound id, made once per id and kind (1 sound effect, else music) and kept. It
     * plays through the audio addin's track of its kind: music the primary, sound effects the
     * secondary.
     */
    public AudioClip obtainClip(short soundId, int kind) {
        // Masking the id keeps a negative id out of the kind bits. For example, kind 1 and id -2
        // give 0x10000 | 0xFFFE = 0x1FFFE.
        int key = kind << 16 | (soundId & 0xFFFF);
        AudioClip clip = clips.get(key);
        if (clip == null) {
            String name = String.valueOf(soundId);
            clip = kind == 1 ? GameBridge.getInstance().createSound(name) : GameBridge.getInstance().createMusic(name);
            // A clip that could not be made is not cached, so the next call tries to make it
            // again; null is then returned and nothing is queued.
            if (clip != null)
                clips.put(key, clip);
        }
        // Queues the clip on every call, whether it came from the cache or was just made.
        if (clip != null)
            (kind == 1 ? getAudioAddin().secondaryTrack : getAudioAddin().primaryTrack).add(clip);
        return clip;
    }

    public DataSource getUIAddin() {
        return DataSource.instance();
    }

    /** The game window: the bottom shown form of the UI. */
    public Form window() {
        return getUIAddin().window();
    }

    public String getText(int id) {
        return getGameDataAddin().getText(id);
    }

    /**
     * Game states by number: each gets the shared scene host.
     */
    public void setGameState(int id, BaseController gameState) {
        // Sets the host before the state is stored, so a state already has its host when it is
        // switched to.
        gameState.setSceneHost(sceneHost);
        states[id] = gameState;
    }

    public BaseController getGameState(int id) {
        return states[id];
    }

    public void switchState(int id) {
        // The old state is deactivated before the new one is initialised; states[id] must be set,
        // or init is called on null.
        if (state != null)
            state.deactivate();
        state = states[id];
        state.init();
    }

    /**
     * A service is a game state brought up beside the current one until it is released.
     */
    public Object getService(int id) {
        Object service = services.get(id);
        // The first request initialises the state and keeps it, and later requests return it
        // without a second init.
        if (service == null) {
            services.put(id, states[id]);
            states[id].init();
            service = states[id];
        }
        return service;
    }

    public void releaseService(int id) {
        // Releasing an id that was never requested does nothing.
        Object service = services.remove(id);
        if (service != null)
            ((BaseController) service).deactivate();
    }

    public MouseEvent getTouchEvent() {
        return touchEvent;
    }

    /**
     * A touch of the player: type 0 down, 1 up, 2 move. It is the pending touch event until the
     * end of the next frame.
     */
    public void touch(int type, int x, int y) {
        // A fresh event is placed at the touch point first, so the first touch of a frame has a
        // delta of 0, 0. Later touches in the same frame measure the delta from the event's stored
        // position.
        if (touchEvent == null) {
            touchEvent = new MouseEvent();
            touchEvent.setPosition(x, y);
        }
        touchEvent.update(x, y, x - touchEvent.getX(), y - touchEvent.getY(), type);
        // The UI gets each touch at once, and the event stays readable through getTouchEvent until
        // the frame ends.
        getUIAddin().onTouch(touchEvent);
    }

    public short getGameArchiveRecordID() {
        return gameArchiveRecordID;
    }

    public short getSuperSystemVariatesRecordID() {
        return superSystemVariatesRecordID;
    }

    /** Keeps a save record so that it is released with the engine. */
    public void attach(SaveRecord record) {
        records.add(record);
    }

    /**
     * Asks for a switch to another scene; it runs at the start of the frame after timeout frames.
     * A request of lower priority than the one waiting is dropped.
     */
    public void switchSceneLoad(short sceneId, short stageId, short loadFlags, byte priority, short timeout) {
        // A request of equal or higher priority replaces the waiting one, which also restarts its
        // timeout.
        if (pendingScene != null && priority < pendingScene[3])
            return;
        pendingScene = new short[] { sceneId, stageId, loadFlags, priority, timeout };
    }

    private void runSceneSwitch() {
        // The timeout is decremented after the test. A timeout of 0 runs on the next frame, and 2
        // waits two frames and runs on the third.
        if (pendingScene == null || pendingScene[4]-- > 0)
            return;
        short[] request = pendingScene;
        // The request is cleared before loading, so a request made while the scene loads is kept
        // for a later frame.
        pendingScene = null;
        SceneManager scenes = getSceneAddin();
        // Flag 1 drops what the scenes kept, so the scene starts afresh.
        if ((request[2] & 1) != 0)
            scenes.resetAll();
        scenes.applySettings();
        scenes.createScene(request[0], loadProgress, 0, 100);
        // A negative stage id skips choosing the hero, and so does a createScene call that leaves
        // no scene.
        if (request[1] >= 0 && scenes.getScene() != null)
            scenes.setCurHero(request[1]);
    }

    /** An update that a script event sends out of the scene. */
    public void dispatchUpdate(ReadBuffer record, byte eventType, short eventId) {
        // Only logs the update, and adds the record's key when a record is given.
        Log.i("GameController", "update " + eventType + " " + eventId + (record != null ? " " + record.getKey() : ""));
    }

    /** A change of a unit (event 0 decrease, 1 increase, else the property index). */
    public void handleUnitEvent(UnitSnapshot unit, byte event, int value) {
        Log.i("GameController", "unit " + unit.getKey() + " " + event + " " + value);
    }

    /** Reports a named statistic to the log. */
    public void statisticalData(String key, String value) {
        Log.i("GameController", "stat " + key + "=" + value);
    }

    /**
     * One frame: the pending scene switch, the timers, one step of the current state, the scene
     * while the host runs, then the UI; everything is drawn through the canvas of the frame.
     */
    public void frame(RenderCanvas canvas) {
        // The count goes up before anything else, so it includes the frame being run.
        frameCount++;
        runSceneSwitch();
        // A missing timer, renderer or scene addin is skipped and the rest of the frame still
        // runs.
        TimerManager timers = (TimerManager) addins[TIMERS];
        if (timers != null)
            timers.execute();
        if (state != null)
            state.onPause();
        RendererCore renderer = getRenderer();
        if (renderer != null)
            renderer.update();
        SceneManager scenes = getSceneAddin();
        Scene scene = scenes != null ? scenes.getScene() : null;
        if (scene != null) {
            // While the host is not running the scene still draws, but its timer and update are
            // held, so a paused scene stays on screen.
            if (sceneHost.isRunning()) {
                scenes.getTimer().step();
                scene.update();
            }
            scene.draw(canvas);
        }
        // The UI updates and draws after the scene, so it is painted over it.
        DataSource ui = getUIAddin();
        ui.update();
        ui.render(canvas);
        // The touch was this frame's; it is no longer pending.
        touchEvent = null;
    }

    /**
     * Loaders are released in reverse order, then the save records and the states.
     */
    public void release() {
        // Each slot is cleared whether or not it could be released.
        for (int i = addins.length - 1; i >= 0; i--) {
            if (addins[i] instanceof lifecycle.Releasable)
                ((lifecycle.Releasable) addins[i]).release();
            addins[i] = null;
        }
        for (SaveRecord record : records) {
            record.release();
        }
        records.clear();
        // The current state and the services are entries of states, so releasing this array
        // releases them too, and the others only need clearing.
        for (int i = 0; i < states.length; i++) {
            if (states[i] != null)
                states[i].release();
            states[i] = null;
        }
        state = null;
        services.clear();
        // Every cached clip is stopped before the cache is emptied.
        for (AudioClip clip : clips.values()) {
            clip.stop();
        }
        clips.clear();
        application = null;
    }
}
