/*
 * Implements Scene on top of the SceneManager and RecordManager. setActors builds the actor list
 * from the entries, registers each actor in CodecTable, advances the shared id counter, and makes
 * the number of actors built the settings limit; reset releases the actors and builds them again
 * from the same entries. update and draw visit the scene's actors and the kept actors, each once.
 * Tile codes given to putTiles are written to the map and also remembered per column, so flush can
 * hand them to the records; release clears both.
 */
package scene.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.bridge.GameBridge;
import app.bridge.GameController;
import app.codec.BaseUnit;
import app.codec.ReadBuffer;
import app.device.RenderCanvas;
import app.entity.Visitor;
import app.render.DrawBatch;
import app.sprite2.Placement;
import app.sprite2.TileLayer;
import codec.CodecPool;
import codec.CodecTable;
import entity.ActorEntry;
import hero.Hero;
import heroes.HeroRegistry;

/**
 * The scene that RecordManager makes for a slot: the slot's tile layer and the actors built from
 * its actor table through the SceneManager's factory.
 */
public class SceneImpl extends Scene {

    private final SceneManager manager;
    private final RecordManager records;
    private final List<ReadBuffer> actorList = new ArrayList<ReadBuffer>();
    private final SceneRecord record = new SceneRecord(this);
    /**
     * Maps each column to its latest codes; a second putTiles for the same column replaces the
     * earlier entry.
     */
    private final HashMap<Integer, int[][]> tiles = new HashMap<Integer, int[][]>();
    private ActorEntry[] entries;
    private Visitor triggers;
    private app.scene.EventScript script;
    /**
     * viewMap is the map the viewport was last set up for, so a new map triggers a fresh
     * initViewport in draw.
     */
    private TileLayer map, viewMap;
    /**
     * The limit is Short.MAX_VALUE until setActors replaces it with the actor count.
     */
    private Settings settings = new Settings(Short.MAX_VALUE);
    /**
     * Zero until setBounds is called; draw clips only when both are positive.
     */
    private int boundsWidth, boundsHeight;

    public SceneImpl(SceneManager manager, RecordManager records) {
        this.manager = manager;
        this.records = records;
    }

    @Override
    public void setName(String name) {
    }

    @Override
    public void setTileLayer(TileLayer layer) {
        this.map = layer;
    }

    @Override
    public TileLayer getMap() {
        return map;
    }

    /**
     * Builds one actor per entry that the manager allows, with the entry's base info (type, id,
     * position), int tables, skin ids and frame scale percents; a unit starts through
     * initUnitWithLevel, with each curve's level-0 value.
     */
    @Override
    public void setActors(ActorEntry[] entries) throws Exception {
        this.entries = entries;
        // A null entry set leaves the actor list and the settings unchanged.
        if (entries == null)
            return;
        for (ActorEntry entry : entries) {
            short id = entry.baseInfo[ReadBuffer.INDEX_ID];
            // Entries the manager rejects are skipped and use no id.
            if (!manager.isActorAllowed(id))
                continue;
            ReadBuffer actor = manager.findActor(entry.baseInfo[0], id);
            // An entry with no matching actor is skipped as well and does not advance nextId.
            if (actor == null)
                continue;
            if (actor instanceof BaseUnit) {
                ((BaseUnit) actor).initUnitWithLevel(entry.baseInfo, entry.intsA, entry.intsB);
            } else {
                // The base info is cloned here, so the array in the entry that reset reads again
                // is not the one handed to the actor.
                actor.applyFrame(entry.baseInfo.clone(), entry.intsA, entry.intsB);
                // X and Y are copied from the entry into coords after applyFrame, replacing
                // whatever was in those two slots.
                actor.coords[ReadBuffer.INDEX_X] = entry.baseInfo[ReadBuffer.INDEX_X];
                actor.coords[ReadBuffer.INDEX_Y] = entry.baseInfo[ReadBuffer.INDEX_Y];
            }
            actor.skinIds = entry.skinIds;
            actor.scalePercents = entry.scalePercents;
            actor.setOwner(record);
            actorList.add(actor);
            // Registered by id, so getActor can still find the actor after the kept actors and the
            // list both miss.
            CodecTable.put(id, actor);
            // One id per actor built: a scene with four allowed actors advances nextId by 4, and
            // each reset advances it again.
            takeNextId();
        }
        // The limit is the number of actors built, so four allowed out of six entries gives 4; the
        // short cast wraps above 32767.
        settings = new Settings((short) actorList.size());
    }

    @Override
    public void setTriggers(Visitor triggers) {
        this.triggers = triggers;
    }

    @Override
    public void setScript(app.scene.EventScript script) {
        this.script = script;
    }

    @Override
    public List<ReadBuffer> getActorList() {
        return actorList;
    }

    @Override
    public Object getActorAt(int index) {
        // Indexes the kept actors, not actorList; an index past the end of the array throws
        // ArrayIndexOutOfBoundsException.
        return getActors()[index];
    }

    @Override
    public ReadBuffer getActor(int id) {
        // Lookup order is kept actors, then this scene's list, then CodecTable, so a kept actor
        // wins over a scene actor with the same key.
        for (ReadBuffer actor : getActors()) {
            if (actor != null && actor.getKey() == id)
                return actor;
        }
        for (ReadBuffer actor : actorList) {
            if (actor.getKey() == id)
                return actor;
        }
        return CodecTable.get(id);
    }

    @Override
    public int getActorCount(int id) {
        // Counts only this scene's actors, not the kept ones.
        int count = 0;
        for (ReadBuffer actor : actorList) {
            if (actor.getKey() == id)
                count++;
        }
        return count;
    }

    @Override
    public ReadBuffer getSceneActor(int index) {
        return actorList.get(index);
    }

    @Override
    public void setHero(int id) {
        ReadBuffer hero = getActor(id);
        // An unknown id leaves the hero unchanged.
        if (hero != null)
            keepActor(hero);
    }

    /**
     * Each code of a column is {channel, row, value}.
     */
    @Override
    public void putTiles(int column, int[][] codes) {
        // Stored even when there is no map, so flush still passes the codes on.
        tiles.put(column, codes);
        if (map == null)
            return;
        for (int[] code : codes) {
            // A code {2, 5, 40} sets channel 2, row 5 of this column to 40.
            map.setTileValueAt((byte) code[0], column, code[1], (short) code[2]);
        }
    }

    @Override
    public void flush() {
        for (Map.Entry<Integer, int[][]> entry : tiles.entrySet()) {
            // Every column stored since the last release goes to the current slot; tiles is not
            // cleared here, so a second flush sends them again.
            records.putCodes(records.getSlot(), entry.getKey(), entry.getValue());
        }
    }

    @Override
    public Settings getSettings() {
        return settings;
    }

    @Override
    public void applySettings(boolean flag, short shift, byte modeA, byte modeB, short count) {
        settings.modeA = modeA;
        settings.count = count;
    }

    @Override
    public void setBounds(int x, int y, int width, int height) {
        boundsWidth = width;
        boundsHeight = height;
    }

    /** The scene's actors, then the kept actors carried in from other scenes. */
    private List<ReadBuffer> allActors() {
        // Starts from a copy of actorList, so a kept actor that is also in the list is visited
        // only once.
        List<ReadBuffer> all = new ArrayList<ReadBuffer>(actorList);
        for (ReadBuffer kept : getActors()) {
            if (kept != null && !all.contains(kept))
                all.add(kept);
        }
        return all;
    }

    @Override
    public void update() {
        for (ReadBuffer actor : allActors()) {
            // For each actor, in order: refresh, then the triggers, then the script reset and run.
            actor.refresh();
            if (triggers != null)
                actor.accept(triggers);
            if (script != null) {
                script.reset(actor);
                script.run(actor, false);
            }
        }
    }

    /**
     * Draws, through the renderer's layers, the map at the camera (TileLayer's shared view, sized
     * to the canvas and put at the map's start on the first frame of the map, then kept on the
     * hero within the map), then the map's placed animations in the same view, the actors'
     * animations (the kept actors too) and the draw batch's queue, clipped to the bounds once set.
     */
    @Override
    public void draw(RenderCanvas canvas) {
        if (map == null)
            return;
        // On the first frame with this map, the viewport is sized to the virtual canvas at 0, 0;
        // later frames keep it.
        if (viewMap != map) {
            map.initViewport(canvas.getVirtualWidth(), canvas.getVirtualHeight(), 0, 0);
            map.scrollBy(0, 0);
            viewMap = map;
        }
        Hero hero = HeroRegistry.current();
        // Without a hero the view stays where it is.
        if (hero != null)
            map.scrollBy(hero.getActor().originX(), hero.getActor().originY());
        // This outer save pairs with the final restore, which undoes the layer transforms and the
        // clip for whatever draws next.
        canvas.save();
        GameBridge.getInstance().getRenderer().apply(canvas);
        map.drawAt(canvas, TileLayer.getLastViewX(), TileLayer.getLastViewY());
        // The clip is set after the map is drawn, so the map itself is not clipped, while
        // placements, actors and the batch are.
        if (boundsWidth > 0 && boundsHeight > 0)
            canvas.clipRect(0, 0, boundsWidth, boundsHeight);
        canvas.save();
        // Placements draw in a space shifted by the view padding, which the inner restore removes
        // before the actors draw.
        canvas.translate(TileLayer.getViewPadX(), TileLayer.getViewPadY());
        for (Placement placement : map.getPlacements())
            placement.draw(canvas, TileLayer.getLastViewX(), TileLayer.getLastViewY());
        canvas.restore();
        for (ReadBuffer actor : allActors())
            actor.draw(canvas);
        ((DrawBatch) GameBridge.getInstance().getAddinByIndex(GameController.CALLBACKS)).flush(canvas);
        canvas.restore();
    }

    /**
     * Drops the actors and builds them again from the entries.
     */
    @Override
    public void reset() {
        // Kept actors are not pooled, so they survive the rebuild.
        releaseActors();
        try {
            setActors(entries);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void releaseActors() {
        for (ReadBuffer actor : actorList) {
            boolean kept = false;
            for (ReadBuffer hero : getActors()) {
                // Checks identity against every kept slot; null slots never match.
                kept |= hero == actor;
            }
            if (!kept)
                CodecPool.put(actor);
        }
        actorList.clear();
    }

    @Override
    public void release() {
        releaseActors();
        tiles.clear();
        // With map cleared, draw does nothing until a new tile layer is set.
        map = null;
        entries = null;
    }
}
