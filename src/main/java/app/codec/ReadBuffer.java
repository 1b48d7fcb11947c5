/*
 * Keeps an actor's state in three tables under several alias fields, which shareTables points
 * again at the arrays whenever one is replaced. It also keeps 64 flags, of which the low 17 are
 * mirrored into flagArray, a doubly linked chain of nodes, and animation state. refresh steps the
 * frame counter and holds, and draw loads the sprite set lazily and paints the current frame.
 * process and dispatchCommand record the last glyph, which rectA, matches and isOnScreen use as
 * the body. A save is split into writeState, writeAux and savedBytes, and each part has a matching
 * reader.
 */
package app.codec;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.bridge.GameBridge;
import app.codec2.Callback;
import app.codec2.Glyph;
import app.codec2.Stepper;
import app.codec3.Loadable;
import app.entity.SpriteGroup;
import app.geom.Rect2;
import app.input.MouseEvent;
import app.motion.BindingActor;
import app.probe.Probe;
import app.device.RenderCanvas;
import app.render.FrameRecord;
import app.render.SpriteEntry;
import app.render.SpriteSet;
import app.sprite2.TileLayer;
import scene.core.Scene;
import scene.core.SceneManager;
import scene.core.SceneRecord;
import util.Collision;

/**
 * The game object: a node of the scene with its state tables, flags, frames, colour and
 * animation state. Actors are made by the scene's WorkerFactory and bound to each other through
 * the binding lists of BindingActor (type 0, 1, 2).
 *
 * <p>State tables, shared by their several names:
 * shortStates (also attributes, attrs) holds the base info read with the actor, entry 10 is the
 * node id; intStates (also values, keys, slots, sizes) holds the properties, entry 0 and 1 are the
 * current and full value of the gauge; coords (also ids) is the live geometry, entry 7 is x and
 * entry 8 is y.</p>
 */
public abstract class ReadBuffer extends SpriteGroup implements Cloneable, Callback {

    /** First slot of the saved layout when an actor keeps no data of its own. */
    public static final byte[] DEFAULT_DATA = new byte[0];

    /** Entries of the state tables. */
    public static final int STATE_COUNT = 32;
    public static final int PROPERTY_COUNT = 39;

    /** Indexes into shortStates and coords. */
    public static final int INDEX_X = 7;
    public static final int INDEX_Y = 8;
    public static final int INDEX_ID = 10;

    /** Number of the low flags mirrored into flagArray. */
    public static final int FLAG_BYTES = 17;

    /** Set while the actor waits for something and must not be refreshed. */
    public static final int FLAG_BUSY = 1;
    /** Set while the actor is locked: its saved state is not renewed. */
    public static final int FLAG_LOCKED = 16;

    /**
     * The aliases share one array, so a write through attrs is seen through shortStates. Replacing
     * one of these arrays without calling shareTables leaves the aliases on the old array.
     */
    public short[] shortStates;
    public short[] attributes;
    public short[] attrs;

    /**
     * Has 39 entries, more than STATE_COUNT, so an index valid here can be out of range in
     * shortStates or coords.
     */
    public int[] intStates;
    public int[] values;
    public int[] keys;
    public int[] slots;
    public int[] sizes;

    /**
     * BaseUnit fills it from shortStates and moveBy changes it afterwards, so x and y here can
     * differ from the base values in shortStates.
     */
    public int[] coords;
    public int[] ids;

    /**
     * Null until a unit or a save supplies them; copyStateFrom keeps a null table null.
     */
    public int[] intsA;
    public int[] intsB;

    /** One entry per low flag bit 0..16: 1 while the bit is set, else 0. */
    public int[] flagArray = new int[FLAG_BYTES];

    /** Skin ids that SkinRecord picks from. */
    public int[] skinIds = new int[0];

    /** Scale of each frame in percent; -100 hides the frame. */
    public short[] scalePercents = new short[0];

    /**
     * Fixed at construction. getScene returns null when it is null, but draw calls it directly
     * once an animation id is set.
     */
    private final SceneManager sceneManager;
    private SceneRecord owner;
    private Handler handler;
    private Probe probe;

    /**
     * The low word of the 64 flags. setFlag and clearFlag refresh flagArray after every change,
     * while readState writes the word directly and then mirrors it.
     */
    private int flags;
    /**
     * The high word, flags 32..63, which is not mirrored into flagArray.
     */
    private int highFlags;
    private boolean enabled = true;

    /**
     * -1 means no shader, and reset restores -1.
     */
    private int shader = -1;
    private byte shaderMode;
    /**
     * brighten and darken keep it in -255..255, and applyShader without keepBrightness and reset
     * set it to 0.
     */
    private int brightness;

    /**
     * -1 means no animation, and draw then paints nothing.
     */
    private short animationId = -1;
    /**
     * Counts up without a bound. draw wraps it with floorMod, so a short that has overflowed to a
     * negative value still maps to a valid frame.
     */
    private short frame;
    /**
     * delayFrame is -1 and frameDelay 0 until addFrameDelay runs, and a hold needs frameDelay
     * above 0, so no hold happens by default.
     */
    private short delayFrame = -1;
    private short frameDelay;
    /**
     * The refreshes still to skip; while it is above 0 the frame stays put and isBusy is true.
     */
    private int waitTicks;

    private short widthOffset;
    private byte frameFlag;

    /**
     * readGlyph(true) clears it, and rectA is then null as well.
     */
    private Glyph glyph;
    /** The glyph drawn by the last draw. */
    private Glyph shown;

    /**
     * Loaded lazily in draw; setAnimationId clears it so that the next draw loads the new id.
     */
    private SpriteSet animation;
    /**
     * Created on the first draw with the game's font data and reused after that.
     */
    private Stepper stepper;

    /**
     * unlink joins the neighbours when a node leaves, and clone gives the copy no links.
     */
    private ReadBuffer prev;
    private ReadBuffer next;

    /**
     * Receives a buffer on behalf of its attached scene.
     */
    public interface Handler {
        void dispatch(ReadBuffer buffer);
    }

    /**
     * The tables are made at fixed sizes before the aliases are set; intsA and intsB stay null.
     */
    public ReadBuffer(SceneManager sceneManager) {
        this.sceneManager = sceneManager;
        this.shortStates = new short[STATE_COUNT];
        this.intStates = new int[PROPERTY_COUNT];
        this.coords = new int[STATE_COUNT];
        shareTables();
    }

    /**
     * Points the other names of the state tables at the current arrays.
     */
    protected void shareTables() {
        this.attributes = shortStates;
        this.attrs = shortStates;
        this.values = intStates;
        this.keys = intStates;
        this.slots = intStates;
        this.sizes = intStates;
        this.ids = coords;
    }

    public SceneManager getSceneManager() {
        return sceneManager;
    }

    public Scene getScene() {
        return sceneManager != null ? sceneManager.getScene() : null;
    }

    public TileLayer getTileLayer() {
        Scene scene = getScene();
        return scene != null ? scene.getMap() : null;
    }

    public TileLayer tileLayer() {
        return getTileLayer();
    }

    public SceneRecord getOwner() {
        return owner;
    }

    public void setOwner(SceneRecord owner) {
        this.owner = owner;
    }

    /**
     * The record of the scene that owns this actor; the script records look other actors up in it.
     */
    public SceneRecord getSceneRecord() {
        return owner;
    }

    public SceneRecord getOwnerRecord() {
        return owner;
    }

    // ---- scene attachment and handler ----

    /**
     * Attaches an app.entity.Scene: its handler then receives this buffer through getHandler().
     */
    public void attach(final app.entity.Scene scene) {
        // The handler keeps the scene and reads scene.handler on each dispatch, so a handler set
        // on the scene later is still used, and a scene without one drops the event. Attaching
        // again replaces the earlier handler.
        this.handler = new Handler() {
            @Override
            public void dispatch(ReadBuffer buffer) {
                if (scene.handler != null) {
                    scene.handler.onEvent(buffer, scene);
                }
            }
        };
    }

    public Handler getHandler() {
        return handler;
    }

    public Probe getProbe() {
        // Created on the first request and kept.
        if (probe == null) {
            probe = new Probe();
        }
        return probe;
    }

    // ---- flags ----

    public void setFlag(int mask) {
        // Only bits 0..16 appear in flagArray, though every bit of the mask is stored.
        flags |= mask;
        mirrorFlags();
    }

    public void clearFlag(int mask) {
        flags &= ~mask;
        mirrorFlags();
    }

    public boolean checkFlag(int mask) {
        return (flags & mask) != 0;
    }

    public void setHighFlag(int mask) {
        highFlags |= mask;
    }

    public void clearHighFlag(int mask) {
        highFlags &= ~mask;
    }

    public boolean checkFlagHigh(int mask) {
        return (highFlags & mask) != 0;
    }

    /**
     * Sets or clears flag number bit: 0..31 in the low word, 32..63 in the high word.
     */
    public void setFlag(byte bit, boolean on) {
        // For example, bit 35 sets 1 << 3 in highFlags. Java masks int shift counts to five bits,
        // so bit 64 acts like bit 32.
        if (bit < 32) {
            if (on) {
                setFlag(1 << bit);
            } else {
                clearFlag(1 << bit);
            }
        } else if (on) {
            setHighFlag(1 << (bit - 32));
        } else {
            clearHighFlag(1 << (bit - 32));
        }
    }

    /**
     * Bits from..to-1 of the 64 flags (low word first), as a number.
     */
    public int getFlagRange(int from, int to) {
        // The low word is masked so that its sign does not fill the high half of the long.
        long all = ((long) highFlags << 32) | (flags & 0xffffffffL);
        int width = to - from;
        if (width <= 0) {
            return 0;
        }
        // For example, from 4 to 8 reads bits 4..7 with the mask 0xF. A width of 64 uses all ones
        // because 1L << 64 would wrap to 1.
        long mask = width >= 64 ? -1L : (1L << width) - 1;
        return (int) ((all >>> from) & mask);
    }

    private void mirrorFlags() {
        for (int i = 0; i < FLAG_BYTES; i++) {
            flagArray[i] = (flags >>> i) & 1;
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * True while the actor is enabled and shown.
     */
    public boolean isShown() {
        return enabled && isVisible();
    }

    /**
     * True while the actor is on the screen; with partial, a frame that only overlaps counts too.
     */
    public boolean isOnScreen(boolean partial) {
        // Both checks use the tile layer's last view shifted back by the padding, in world
        // coordinates. Without a body frame only the origin point is tested.
        Rect2 body = rectA();
        int x = TileLayer.getLastViewX() - TileLayer.getViewPadX();
        int y = TileLayer.getLastViewY() - TileLayer.getViewPadY();
        Rect2 view = new Rect2(x, y, TileLayer.getViewWidth(), TileLayer.getViewHeight());
        if (body == null) {
            return view.contains(originX(), originY());
        }
        // Without partial the whole body must lie inside the view.
        return partial ? view.intersects(body) : view.contains(body.x, body.y, body.width, body.height);
    }

    public boolean isLocked() {
        return checkFlag(FLAG_LOCKED);
    }

    // ---- geometry ----

    public int originX() {
        return coords[INDEX_X];
    }

    public int originY() {
        return coords[INDEX_Y];
    }

    /** Screen position of the origin. */
    public int getBaseX() {
        // This is the sprite group's screen position, while originX is the world position; matches
        // and BaseUnit.draw convert between the two.
        return getOffsetX();
    }

    public int getBaseY() {
        return getOffsetY();
    }

    @Override
    public int getMapX() {
        return coords[INDEX_X];
    }

    @Override
    public int getMapY() {
        return coords[INDEX_Y];
    }

    @Override
    public int getPosX() {
        return coords[INDEX_X];
    }

    /**
     * Moves the origin to the position SpeedMotion worked out (positionX along x, positionY
     * otherwise). A blocked tile or the map's edge stops the move; true means the actor stopped.
     */
    @Override
    public boolean moveBy(double step, byte dir, boolean slide, double speed, boolean useX) {
        // Only one axis moves per call: with useX the new x and the old y, otherwise the old x and
        // the new y. The target is tested before anything is written, so a blocked move leaves
        // coords unchanged, and without a tile layer nothing blocks.
        int x = useX ? positionX : coords[INDEX_X];
        int y = useX ? coords[INDEX_Y] : positionY;
        TileLayer layer = getTileLayer();
        if (layer != null && layer.isBlocked(x, y, !slide)) {
            return true;
        }
        coords[INDEX_X] = x;
        coords[INDEX_Y] = y;
        return false;
    }

    /**
     * The body frame (kind 1): the box of the glyph the actor last showed, placed at its origin, in
     * world coordinates; made anew on each call. Null before a glyph has played.
     */
    public Rect2 rectA() {
        // For example, an origin at 100, 200 with a glyph box at -8, -16 of size 16 by 16 gives a
        // body at 92, 184, 16, 16.
        return glyph == null ? null
                : new Rect2(originX() + glyph.getX(), originY() + glyph.getY(), glyph.getWidth(), glyph.getHeight());
    }

    /** A glyph has one box: frames of kinds 2..7 are in no data, so these are null. */
    public Rect2 rectB() {
        return null;
    }

    public Rect2 rectC() {
        return null;
    }

    public Rect2 rectD() {
        return null;
    }

    public Rect2 rectE() {
        return null;
    }

    public Rect2 rectF() {
        return null;
    }

    public Rect2 rectG() {
        return null;
    }

    /**
     * True when the origin lies inside the box x, y, w, h.
     */
    public boolean isOriginInside(int x, int y, int w, int h) {
        return new Rect2(x, y, w, h).contains(originX(), originY());
    }

    /**
     * True when the origin lies inside the tile layer's visible area.
     */
    public boolean isOriginInView() {
        // Uses the same view window as isOnScreen.
        int x = TileLayer.getLastViewX() - TileLayer.getViewPadX();
        int y = TileLayer.getLastViewY() - TileLayer.getViewPadY();
        return isOriginInside(x, y, TileLayer.getViewWidth(), TileLayer.getViewHeight());
    }

    /**
     * True when the touch falls on the actor's body frame (rectA), or on its origin cell when it
     * has none. The event is in screen coordinates.
     */
    public boolean matches(MouseEvent event) {
        // Converts the touch to world coordinates: screen position, minus the origin's screen
        // position, plus its world position. For example, a touch at 110 with the origin drawn at
        // 100 and lying at world 500 gives world 510.
        int x = event.getX() - getOffsetX() + originX();
        int y = event.getY() - getOffsetY() + originY();
        Rect2 body = rectA();
        if (body != null) {
            return body.contains(x, y);
        }
        TileLayer layer = getTileLayer();
        // Without a body, the test is a tile-sized box around the touch point, or 1 by 1 without a
        // tile layer. For example, with tiles 32 wide and a touch at world x 510, the box starts
        // at 494 and is 32 wide.
        int w = layer != null ? layer.getTileWidth() : 1;
        int h = layer != null ? layer.getTileHeight() : 1;
        return isOriginInside(x - (w >> 1), y - (h >> 1), w, h);
    }

    // ---- values ----

    public int getValue(byte slot) {
        // Goes through the intStates alias, so slot must be below 39.
        return values[slot];
    }

    public void setValue(byte slot, int value) {
        values[slot] = value;
    }

    /**
     * Reads entry index of a table: 0 the base info (shortStates), 1 the properties (intStates),
     * 2 the geometry (coords).
     */
    public int readAt(int table, byte index) {
        // An unknown table number gives 0 rather than throwing.
        switch (table) {
            case 0:
                return shortStates[index];
            case 1:
                return intStates[index];
            case 2:
                return coords[index];
            default:
                return 0;
        }
    }

    public int lookupIndex(int table, byte index) {
        return readAt(table, index);
    }

    public void setBaseInfo(int index, short value) {
        shortStates[index] = value;
    }

    public short getKey() {
        return shortStates[INDEX_ID];
    }

    public short getItemId() {
        return shortStates[13];
    }

    public int getItemCount() {
        return intStates[13];
    }

    /**
     * 0, 1 or 2 for the binding types, -1 for any other actor.
     */
    public byte kind() {
        return BindingActor.typeOf(this);
    }

    // ---- children ----

    public List<ReadBuffer> getChildren(byte type) {
        return getBindingList(type);
    }

    public List<ReadBuffer> findAll(byte type) {
        return getBindingList(type);
    }

    public List<ReadBuffer> listByType(byte type) {
        return getBindingList(type);
    }

    /**
     * The root of the chain this node belongs to.
     */
    public ReadBuffer getTree() {
        // Walks the prev links to the head. The walk stops if it comes back to this, so a circular
        // chain that passes through this does not loop forever.
        ReadBuffer root = this;
        while (root.prev != null && root.prev != this) {
            root = root.prev;
        }
        return root;
    }

    /**
     * This node, the nodes linked after it and their bound objects, each once.
     */
    public List<ReadBuffer> getNodes() {
        List<ReadBuffer> nodes = new ArrayList<ReadBuffer>();
        // The contains checks prevent revisits, so a cyclic next chain or a node bound twice is
        // listed once. Bound nodes are added, but their own links and bindings are not followed.
        // The checks are linear, so the cost grows with the square of the count.
        for (ReadBuffer n = this; n != null && !nodes.contains(n); n = n.next) {
            nodes.add(n);
            for (byte type = 0; type < 3; type++) {
                List<ReadBuffer> bound = n.getBindingList(type);
                if (bound != null) {
                    for (ReadBuffer b : bound) {
                        if (!nodes.contains(b)) {
                            nodes.add(b);
                        }
                    }
                }
            }
        }
        return nodes;
    }

    /**
     * The node of this tree whose id (entry 10) is index, or null.
     */
    public ReadBuffer findByIndex(short index) {
        // -1 never matches any node and returns null at once.
        if (index == -1) {
            return null;
        }
        for (ReadBuffer n : getTree().getNodes()) {
            // The search starts at the chain's root, so it finds nodes before this one too; if ids
            // repeat, the first in getNodes order wins.
            if (n.attributes[INDEX_ID] == index) {
                return n;
            }
        }
        return null;
    }

    /**
     * The actor of the scene whose id is key, or null.
     */
    public ReadBuffer getAttr(short key) {
        Scene scene = getScene();
        if (key == -1 || scene == null) {
            return null;
        }
        return scene.getActor(key);
    }

    /**
     * The node that stands for both: this one when it can take other's place, else other.
     */
    public ReadBuffer merge(ReadBuffer other) {
        if (other == null || canMerge(other, kind())) {
            return this;
        }
        return other;
    }

    public ReadBuffer resolve(ReadBuffer other) {
        return merge(other);
    }

    public boolean canMerge(ReadBuffer other, byte type) {
        return other == this || isSameState(other);
    }

    public boolean isSameState(ReadBuffer other) {
        // Needs the exact same class and the same id, so a subclass instance never matches its
        // parent class.
        return other != null && other.getClass() == getClass()
                && other.shortStates[INDEX_ID] == shortStates[INDEX_ID];
    }

    /**
     * Binds two values to this node: the first flag adds them as primary, the second as
     * secondary bindings; a value that is a node is bound, others are stored as properties 0
     * and 1.
     */
    public void bind(boolean primary, boolean secondary, Object first, Object second) {
        // Both values get the same two flags; numbers go to property slot 0 for first and slot 1
        // for second.
        bindOne(primary, secondary, first, 0);
        bindOne(primary, secondary, second, 1);
    }

    private void bindOne(boolean primary, boolean secondary, Object value, int slot) {
        if (value instanceof ReadBuffer) {
            ReadBuffer node = (ReadBuffer) value;
            if (primary) {
                addPrimaryBinding(node);
            }
            if (secondary) {
                addSecondaryBinding(node);
            }
            // With both flags false the node becomes a plain binding object. A value that is
            // neither a node nor a number, null included, is ignored.
            if (!primary && !secondary) {
                addBindingObject(node);
            }
        } else if (value instanceof Number) {
            // intValue narrows the number, so a long or double value is truncated.
            intStates[slot] = ((Number) value).intValue();
        }
    }

    // ---- chain ----

    public void setNext(ReadBuffer next) {
        // Passing this stores null. Only this node's forward link and next's back link change.
        this.next = next == this ? null : next;
        if (this.next != null) {
            this.next.prev = this;
        }
    }

    /** Links node just before this one. */
    public void prepend(ReadBuffer node) {
        if (node == null || node == this) {
            return;
        }
        // node first leaves its own chain, so its old neighbours are joined before it is inserted
        // here.
        node.unlink();
        node.prev = this.prev;
        if (this.prev != null) {
            // When this is the head, prev is null and node becomes the new head.
            this.prev.next = node;
        }
        node.next = this;
        this.prev = node;
    }

    /** Links node just after this one. */
    public void append(ReadBuffer node) {
        if (node == null || node == this) {
            return;
        }
        node.unlink();
        node.next = this.next;
        // When this is the tail, next is null and node becomes the new tail.
        if (this.next != null) {
            this.next.prev = node;
        }
        node.prev = this;
        this.next = node;
    }

    private void unlink() {
        // The neighbours are joined before the links are cleared, so removing a middle node keeps
        // the rest of the chain whole.
        if (prev != null) {
            prev.next = next;
        }
        if (next != null) {
            next.prev = prev;
        }
        prev = null;
        next = null;
    }

    /**
     * Stops the motion, takes the node out of its chain and drops its colour changes.
     */
    @Override
    public void reset() {
        super.reset();
        // Flags, tables and animation state are left as they are.
        unlink();
        brightness = 0;
        shader = -1;
        shaderMode = 0;
    }

    // ---- colour ----

    public void applyShader(int shaderId, byte mode, boolean keepBrightness) {
        this.shader = shaderId;
        this.shaderMode = mode;
        // Without keepBrightness any brighten or darken flash is dropped.
        if (!keepBrightness) {
            this.brightness = 0;
        }
    }

    public void setShader(int shaderId) {
        this.shader = shaderId;
        // Always clears the mode, unlike applyShader.
        this.shaderMode = 0;
    }

    public int getShader() {
        return shader;
    }

    public void brighten(short amount) {
        // For example, 200 plus 100 stops at 255.
        brightness = Math.min(255, brightness + amount);
    }

    public void darken(short amount) {
        brightness = Math.max(-255, brightness - amount);
    }

    /** Positive brightens, negative darkens (-255..255). */
    public int getBrightness() {
        return brightness;
    }

    // ---- animation ----

    public void setAnimationId(short id) {
        // Starts again at frame 0 and ends any hold, and the sprite set is reloaded on the next
        // draw. A hold point set by addFrameDelay stays in place.
        this.animationId = id;
        this.animation = null;
        this.frame = 0;
        this.waitTicks = 0;
    }

    public short getAnimationId() {
        return animationId;
    }

    public void setNonsceneActorAnimationId(int id) {
    }

    public void setSpineSkinId(int id) {
    }

    /**
     * When the animation reaches frame startFrame, it holds there for delay more refreshes.
     */
    public void addFrameDelay(short startFrame, short delay) {
        // Only one hold point is kept, and a later call replaces it. For example, startFrame 5
        // with delay 3: the refresh that reaches 5 sets the hold, the next three refreshes keep
        // frame 5, and the fourth moves it to 6.
        this.delayFrame = startFrame;
        this.frameDelay = delay;
    }

    public short getFrame() {
        return frame;
    }

    public void setWidthOffset(short widthOffset) {
        this.widthOffset = widthOffset;
    }

    public void setFrameFlag(byte frameFlag, boolean add) {
        // With add the bits are ORed in; otherwise the given value replaces the old flags.
        this.frameFlag = add ? (byte) (this.frameFlag | frameFlag) : frameFlag;
    }

    /**
     * The last glyph command given to this actor; with consume, it is taken away.
     */
    public Glyph readGlyph(boolean consume) {
        Glyph g = glyph;
        if (consume) {
            glyph = null;
        }
        return g;
    }

    /**
     * Draws the animation animationId at the actor's screen position, moved right by the width
     * offset (SpriteConfig), unless the actor is hidden: its frame number frame (stepped by
     * refresh) plays that frame's glyph run, one glyph step per drawn frame, scaled about that
     * point by the frame's scale percent (scalePercents by frame number, 100 without one; -100
     * hides the frame), with the actor's shader and its brightness as a flash of the canvas colour
     * (white when brightened, black when darkened, as strong as the amount). The frame's child
     * records queue their child nodes into the draw batch at the same point.
     */
    public void draw(RenderCanvas canvas) {
        // The sprite set is fetched only when it is missing, which is the first draw after a
        // change of animation id.
        if (animation == null && animationId != -1)
            animation = sceneManager.getAnimation(animationId);
        // A hidden actor draws nothing, and its shown glyph stays as it was.
        if (animation == null || !isVisible())
            return;
        if (stepper == null)
            stepper = new Stepper(GameBridge.getInstance().getGameDataAddin().getFontData());
        // For example, frame 7 in a five-frame animation gives number 2, and a wrapped frame of -3
        // also gives 2.
        int number = Math.floorMod(frame, animation.getFrameCount());
        short scale = number < scalePercents.length ? scalePercents[number] : 100;
        if (scale == -100)
            return;
        SpriteEntry entry = animation.getFrame(number);
        // Frames are resolved against the font table on every draw, before the stepper binds the
        // first glyph run.
        entry.resolveFrames(GameBridge.getInstance().getGameDataAddin().getFontData().getFontTable());
        stepper.bind(entry.getFrameAt(0), this);
        // Stored before drawing, so that drawAt can repeat this glyph for a child node.
        shown = entry.getFrameImage(stepper, 0);
        int x = getOffsetX() + widthOffset;
        int y = getOffsetY();
        canvas.save();
        canvas.setShader(shader);
        if (brightness != 0)
            canvas.setColor(Math.abs(brightness) << 24 | (brightness > 0 ? 0xFFFFFF : 0));
        entry.drawScaled(canvas, stepper, 0, x, y, scale / 100f);
        // Restored before the children draw, so they draw without this actor's shader and flash.
        canvas.restore();
        // Children draw in the order C, A, B at the unscaled point, with the frame's scale passed
        // twice.
        for (FrameRecord child : new FrameRecord[] { entry.getChildC(), entry.getChildA(), entry.getChildB() })
            if (child != null)
                child.draw(this, x, y, (byte) 0, scale, scale, false, -1, null, (short) 0, false);
    }

    /**
     * Draws the glyph of the actor's last draw at (x, y), without stepping its animation (a
     * child node drawn by the draw batch).
     */
    public void drawAt(RenderCanvas canvas, int x, int y) {
        // Draws nothing until draw has produced a glyph.
        if (shown != null)
            shown.drawGlyph(canvas, x, y, false, 1, 1);
    }

    /**
     * Each glyph that starts playing gives its command to the actor.
     */
    @Override
    public int process(Glyph glyph) {
        // The glyph becomes the actor's current glyph, and the return value is always 0.
        dispatchCommand(getScene(), glyph);
        return 0;
    }

    @Override
    public void onFinish(Glyph glyph, boolean complete) {
    }

    @Override
    public void dispatchCommand(Scene scene, Glyph glyph) {
        // Stored before the parent handles the command, so a handler reached from super already
        // sees the new glyph through readGlyph and rectA.
        this.glyph = glyph;
        super.dispatchCommand(scene, glyph);
    }

    /**
     * Command 4 of a glyph goes to the attached scene's handler.
     */
    @Override
    public void onCustomCommand() {
        if (handler != null) {
            handler.dispatch(this);
        }
    }

    /**
     * True while the animation holds on a delayed frame or the busy flag is set.
     */
    public boolean isBusy() {
        return waitTicks > 0 || checkFlag(FLAG_BUSY);
    }

    /**
     * One frame of the actor: a held frame counts down, otherwise the animation steps on.
     */
    public void refresh() {
        if (waitTicks > 0) {
            waitTicks--;
            return;
        }
        frame++;
        // Checked only right after stepping onto delayFrame, so a hold for the frame already shown
        // does not start until the animation comes back to that frame.
        if (frame == delayFrame && frameDelay > 0) {
            waitTicks = frameDelay;
        }
    }

    /**
     * Sets the motion state (see SpeedMotion.updateMotion).
     */
    public void setState(short state) {
        // Narrowed to a byte, so values outside -128..127 wrap.
        this.state = (byte) state;
    }

    /**
     * The settings that script procedures rewrite: the game data's stat definitions.
     */
    public Loadable[] getLoadables() {
        return GameBridge.getInstance().getGameDataAddin().getStatDefs();
    }

    // ---- saved state ----

    /**
     * Locks the actor while it is saved, so that its state is not renewed half way.
     */
    public void pauseBuffs() {
        setFlag(FLAG_LOCKED);
    }

    public void resumeBuffs() {
        clearFlag(FLAG_LOCKED);
    }

    /**
     * The state outside the tables: flags (less the lock the save itself set), animation and
     * frame. readState reads it back.
     */
    public void writeState(DataOutputStream out) throws IOException {
        // Writes flags, high flags, animation id and frame, in that order, and readState reads
        // them in the same order.
        out.writeInt(flags & ~FLAG_LOCKED);
        out.writeInt(highFlags);
        out.writeShort(animationId);
        out.writeShort(frame);
    }

    public void readState(DataInputStream in) throws IOException {
        flags = in.readInt();
        highFlags = in.readInt();
        animationId = in.readShort();
        frame = in.readShort();
        // flags was written directly, so flagArray is rebuilt here.
        mirrorFlags();
    }

    /**
     * The live geometry, the skin ids and the frame scale percents. readAux reads them back.
     */
    public void writeAux(DataOutputStream out) throws IOException {
        Collision.writeInts(coords, out);
        Collision.writeInts(skinIds, out);
        Collision.writeShort(scalePercents, out);
    }

    public void readAux(DataInputStream in) throws IOException {
        // Fresh arrays replace the old ones, so shareTables must follow to point ids at the new
        // coords.
        coords = Collision.readInts(in);
        skinIds = Collision.readInts(in);
        scalePercents = Collision.readShorts(in);
        shareTables();
    }

    /**
     * Takes the saved tables: the short states and the two int arrays (b is null before format 2).
     */
    public void applyFrame(short[] shorts, int[] a, int[] b) {
        // The arrays are taken by reference, and coords is not refreshed from the new shortStates.
        shortStates = shorts;
        intsA = a;
        intsB = b;
        shareTables();
    }

    // ---- state copy ----

    public void copyStateFrom(ReadBuffer other) {
        // The tables are copied deeply, but owner is shared. The links, glyphs and animation state
        // are not copied.
        this.shortStates = other.shortStates.clone();
        this.intStates = other.intStates.clone();
        this.coords = other.coords.clone();
        this.intsA = other.intsA != null ? other.intsA.clone() : null;
        this.intsB = other.intsB != null ? other.intsB.clone() : null;
        this.flags = other.flags;
        this.highFlags = other.highFlags;
        this.enabled = other.enabled;
        this.owner = other.owner;
        shareTables();
        mirrorFlags();
    }

    /**
     * The saved form: slot 0 the data, then three more slots for the subclass.
     */
    public byte[][] savedBytes() {
        // Every call returns new empty slots after DEFAULT_DATA, which all actors share.
        return new byte[][] { DEFAULT_DATA, new byte[0], new byte[0], new byte[0] };
    }

    @Override
    public Object clone() {
        try {
            // super.clone is shallow, so without the lines below the copy would share its links,
            // flagArray and tables with the original; copyStateFrom gives it its own tables.
            ReadBuffer copy = (ReadBuffer) super.clone();
            copy.prev = null;
            copy.next = null;
            copy.flagArray = new int[FLAG_BYTES];
            copy.copyStateFrom(this);
            return copy;
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }
}
