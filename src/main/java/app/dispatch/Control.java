/*
 * Controls form a tree that readFrom builds from UI records and that copyFrom or clone can
 * duplicate. Each box is positioned relative to its parent. Input flows from a container down:
 * handleDown hit-tests the children from back to front and remembers the winner per pointer in the
 * caller's table. Move and release then go to that same control, and deliver translates
 * coordinates into its space. Listener lists are keyed by private token objects. setForm and
 * addControl push the owning form down the tree and announce each added control to that form. draw
 * nests canvas translations so children render inside their parent.
 */
package app.dispatch;

import java.io.DataInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

import app.bridge.GameBridge;
import app.device.RenderCanvas;
import app.input.AbstractSorter;
import app.input.ControlEvent;
import app.input.ControlListener;
import app.input.InputBase;
import app.input.MouseEvent;
import app.input.SequentialTask;
import app.input.State;
import app.input.UiElement;
import app.model.Entry;
import events.EventHandler;

/**
 * A control of a form: a box (left, top, width, height, relative to its parent) with a key,
 * state flags (bit 0 enabled, bit 1 checked), child controls and listener lists. Each list is kept
 * under a token; fire(token, arg) calls every listener of that list with (this, arg).
 *
 * Record (readFrom): UTF key, short left, top, width, height, byte state flags, boolean visible,
 * short child count, then per child a byte type (see create) and the child's own record.
 */
public class Control implements State, UiElement {
    /**
     * Plain objects used as identity keys, so the only way to add to these lists is through the
     * add methods here or dispatcher().
     */
    private static final Object CONTROL_ADDED = new Object();
    private static final Object MOUSE = new Object();
    private static final Object PRESS = new Object();
    private static final Object MOVE = new Object();
    private static final Object RELEASE = new Object();
    /** Placeholder colours: panel, form, rotating sprite, checkable, leaf; then a checked control. */
    private static final int[] KIND_COLOURS = { 0x00695C, 0x263238, 0x6A1B9A, 0x4E342E, 0x1565C0 };
    private static final int CHECKED_COLOUR = 0xD84315;

    /**
     * Named tasks of this control (and the named closing/outside-mouse tasks of a form).
     */
    protected HashMap<String, Entry> objects = new HashMap<String, Entry>();

    private final Listeners listeners = new Listeners();
    private final List<Control> children = new ArrayList<Control>();
    private Control parent;
    private Form form;
    private String key = "";
    private int left;
    private int top;
    private int width;
    private int height;
    /**
     * A new control starts enabled (bit 0) and unchecked (bit 1 clear).
     */
    private byte stateFlags = 1;
    private boolean visible = true;
    /** Under a pointer that is down (from its press to its release). */
    private boolean pressed;

    public Control() {
    }

    public Control(int left, int top, int width, int height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    /**
     * The control types of the UI records, numbered in the table's order.
     */
    static Control create(byte type) {
        // An unknown type throws, which aborts the whole readFrom that asked for it. Example: type
        // 3 makes a CheckableWidget.
        switch (type) {
        case 0:
            return new Control();
        case 1:
            return new Form();
        case 2:
            return new RotatingSprite();
        case 3:
            return new CheckableWidget();
        case 4:
            return new IntArraySorter();
        default:
            throw new IllegalArgumentException("control type " + type);
        }
    }

    protected void readFrom(DataInputStream dis) throws Exception {
        this.key = dis.readUTF();
        this.left = dis.readShort();
        this.top = dis.readShort();
        this.width = dis.readShort();
        this.height = dis.readShort();
        this.stateFlags = dis.readByte();
        this.visible = dis.readBoolean();
        // The count is a signed short, so a negative value reads no children.
        int count = dis.readShort();
        for (int i = 0; i < count; i++) {
            Control child = create(dis.readByte());
            child.readFrom(dis);
            // Each child goes through addControl, so its parent is set and CONTROL_ADDED fires
            // just as for a control added in code.
            addControl(child);
        }
    }

    /**
     * Copies the box, key, flags and a clone of every child.
     */
    @Override
    public void copyFrom(State o) {
        // Children are appended to any this control already has rather than replacing them.
        // Listeners, named tasks, the parent, the form and the pressed state are not copied.
        Control c = (Control) o;
        this.key = c.key;
        this.left = c.left;
        this.top = c.top;
        this.width = c.width;
        this.height = c.height;
        this.stateFlags = c.stateFlags;
        this.visible = c.visible;
        for (Control child : c.children) {
            // clone copies each child's children in turn, so the whole subtree is duplicated.
            addControl((UiElement) child.clone());
        }
    }

    @Override
    public Object clone() {
        Control o = new Control();
        o.copyFrom(this);
        return o;
    }

    public boolean isContainer() {
        // While this is true, onDraw does not draw the key as a word.
        return true;
    }

    @Override
    public String getKey() {
        return key;
    }

    /**
     * Also hands the form to the children and lets the form index them.
     */
    @Override
    public void setForm(Form form) {
        // The call recurses, so the form gets one CONTROL_ADDED event for every descendant.
        // Passing null detaches the subtree without firing anything.
        this.form = form;
        for (Control child : children) {
            child.setForm(form);
            if (form != null) {
                form.fire(CONTROL_ADDED, new ControlEvent(child));
            }
        }
    }

    public UiElement getParentForm() {
        return form;
    }

    public void addControl(UiElement control) {
        Control child = (Control) control;
        children.add(child);
        child.parent = this;
        // One event object is shared: it goes first to this control's own list, then to the form's
        // list.
        ControlEvent event = new ControlEvent(child);
        fire(CONTROL_ADDED, event);
        // The form itself is skipped, because its own list already got the event from the line
        // above, and firing again would deliver it twice.
        if (form != null && form != this) {
            child.setForm(form);
            form.fire(CONTROL_ADDED, event);
        }
    }

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * The left edge on the screen: the lefts of this control and its parents added up.
     */
    public int getScreenLeft() {
        // Example: left 10 inside a parent at 20, inside a root at 5, gives 35.
        int x = 0;
        for (Control c = this; c != null; c = c.parent) {
            x += c.left;
        }
        return x;
    }

    public int getScreenTop() {
        int y = 0;
        for (Control c = this; c != null; c = c.parent) {
            y += c.top;
        }
        return y;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setStateFlags(byte flags) {
        this.stateFlags = flags;
    }

    public boolean isChecked() {
        // Always false here, even when bit 1 of stateFlags is set; onDraw reads the bit directly.
        return false;
    }

    public void setChecked(boolean val) {
    }

    public Listeners dispatcher() {
        return listeners;
    }

    protected void fire(Object token, Object arg) {
        // The sender passed to every listener is this control.
        listeners.fire(this, token, arg);
    }

    public void addListener(ControlListener listener) {
        listeners.add(CONTROL_ADDED, listener);
    }

    /**
     * Called with every press, move and release that reaches this control.
     */
    public void addListener(AbstractSorter listener) {
        listeners.add(MOUSE, listener);
    }

    public void addPressHandler(AbstractSorter handler) {
        listeners.add(PRESS, handler);
    }

    public void addMoveHandler(AbstractSorter handler) {
        listeners.add(MOVE, handler);
    }

    public void addReleaseHandler(AbstractSorter handler) {
        listeners.add(RELEASE, handler);
    }

    /**
     * The task of this name, made on first use: it hands the input to the engine's callback of
     * that name. The same name always gives the same task.
     */
    public SequentialTask findTask(final String name) {
        // Tasks are cached by name in objects, so repeated calls return the same instance and
        // never add a second one.
        Entry task = objects.get(name);
        if (task == null) {
            task = new SequentialTask() {
                @Override
                public void run(Object sender, InputBase input) {
                    GameBridge.getInstance().createCallbackListener(name).deliver(input);
                }
            };
            objects.put(name, task);
        }
        return (SequentialTask) task;
    }

    protected void handleKeyDown(InputBase input) {
        // Key events reach every child, depth first, whether or not it is visible or enabled.
        for (Control child : children) {
            child.handleKeyDown(input);
        }
    }

    protected void handleKeyUp(InputBase input) {
        for (Control child : children) {
            child.handleKeyUp(input);
        }
    }

    /**
     * A press at args (local to this control): this control's press listeners are told, then the
     * topmost enabled, visible control under the point takes it and is kept in table under the
     * pointer, so that the move and release of that pointer go to it. True if a control took it.
     */
    protected boolean handleDown(MouseEvent args, int button, Hashtable<Integer, UiElement> table) {
        fire(PRESS, args);
        Control hit = findAt(args.getX(), args.getY());
        if (hit == null) {
            return false;
        }
        // The button number is the pointer key; a second press on the same button replaces the
        // stored control.
        table.put(button, hit);
        hit.pressed = true;
        deliver(hit, args, PRESS);
        return true;
    }

    protected boolean handleMove(MouseEvent args, int button, int lx, int ly, int x, int y,
            Hashtable<Integer, UiElement> table) {
        fire(MOVE, args);
        // No hit test is made here: the control taken at press gets the move even after the
        // pointer leaves it.
        UiElement target = table.get(button);
        if (target == null) {
            return false;
        }
        deliver((Control) target, args, MOVE);
        return true;
    }

    protected boolean handleUp(MouseEvent args, int button, Hashtable<Integer, UiElement> table) {
        fire(RELEASE, args);
        // Removing the entry means a later move on this button returns false until the next press.
        UiElement target = table.remove(button);
        if (target == null) {
            return false;
        }
        ((Control) target).pressed = false;
        deliver((Control) target, args, RELEASE);
        return true;
    }

    private Control findAt(int x, int y) {
        // Later children are drawn on top, so walking from the end gives the topmost one. An
        // invisible or disabled child is skipped together with its subtree, and the point falls
        // through to earlier siblings.
        for (int i = children.size() - 1; i >= 0; i--) {
            Control child = children.get(i);
            if (child.visible && (child.stateFlags & 1) != 0 && x >= child.left && y >= child.top
                    && x < child.left + child.width && y < child.top + child.height) {
                Control inner = child.findAt(x - child.left, y - child.top);
                return inner != null ? inner : child;
            }
        }
        return null;
    }

    /**
     * Tells target (a control below this one) of the event, in target's own coordinates.
     */
    private void deliver(Control target, MouseEvent args, Object token) {
        int x = args.getX();
        int y = args.getY();
        int ox = 0;
        int oy = 0;
        // The offsets of the target and its parents are summed up to, but not including, this
        // control, because args is already local to this control.
        for (Control c = target; c != null && c != this; c = c.parent) {
            ox += c.left;
            oy += c.top;
        }
        args.setPosition(x - ox, y - oy);
        target.fire(token, args);
        target.fire(MOUSE, args);
        // The original position is restored, so the caller's event is unchanged after delivery.
        args.setPosition(x, y);
    }

    /**
     * Draws this control and its children at its place, when visible.
     */
    public void draw(RenderCanvas canvas) {
        if (!visible) {
            return;
        }
        // save and restore around the translate make child offsets nest and keep the canvas
        // unchanged for the next sibling.
        canvas.save();
        canvas.translate(left, top);
        onDraw(canvas);
        canvas.restore();
    }

    /**
     * The placeholder of this control, one solid box of its size: the colour of its kind (the
     * types of create: panel, form, rotating sprite, checkable, leaf), or the checked colour; half
     * as bright while pressed, greyed while disabled. A leaf shows its key as its word, in
     * white, centred (align 3: HCENTER | VCENTER). Then the children, over it.
     */
    protected void onDraw(RenderCanvas canvas) {
        int kind = this instanceof Form ? 1 : this instanceof RotatingSprite ? 2 : this instanceof CheckableWidget ? 3
                : this instanceof IntArraySorter ? 4 : 0;
        // The checked colour comes from bit 1 alone, whatever the kind.
        int colour = (stateFlags & 2) != 0 ? CHECKED_COLOUR : KIND_COLOURS[kind];
        if ((stateFlags & 1) == 0) {
            // Each channel drops to a quarter and gets 0x60 added. The mask clears bits shifted in
            // from the neighbouring channel. Example: 0x1565C0 becomes 0x051930, then 0x657990. A
            // disabled look wins over a pressed one.
            colour = (colour >> 2 & 0x3F3F3F) + 0x606060;
        } else if (pressed) {
            // Halves each channel, with the mask keeping low bits out of the next channel.
            // Example: 0xD84315 becomes 0x6C210A.
            colour = colour >> 1 & 0x7F7F7F;
        }
        canvas.setColor(colour);
        canvas.fillRect(0, 0, width, height);
        if (!isContainer()) {
            canvas.setColor(0xFFFFFF);
            canvas.drawString(key, 0, 0, width, height, 0, 3);
        }
        // Children are drawn after the fill, so they appear over it and inside this control's
        // translated space.
        for (Control child : children) {
            child.draw(canvas);
        }
    }

    public void release() {
        // Releases the whole subtree. This control is not removed from its parent's list.
        listeners.clear();
        for (Control child : children) {
            child.release();
        }
        children.clear();
        objects.clear();
        parent = null;
        form = null;
    }

    /**
     * The listener lists of a control, one per token.
     */
    public static class Listeners {
        /**
         * One list per token, created on the first add. The same listener may be added twice and
         * is then called twice.
         */
        private final HashMap<Object, List<Object>> lists = new HashMap<Object, List<Object>>();

        /**
         * Adds listener to the list of token.
         */
        public void add(Object token, Object listener) {
            List<Object> list = lists.get(token);
            if (list == null) {
                list = new ArrayList<Object>();
                lists.put(token, list);
            }
            list.add(listener);
        }

        public void remove(Object token, Object listener) {
            // Removes only the first matching entry; an unknown token is ignored.
            List<Object> list = lists.get(token);
            if (list != null) {
                list.remove(listener);
            }
        }

        void fire(Object sender, Object token, Object arg) {
            List<Object> list = lists.get(token);
            if (list == null) {
                return;
            }
            // Iterating over a copy lets a listener add or remove listeners during fire. Every
            // listener must be an EventHandler, or the cast throws ClassCastException.
            for (Object listener : new ArrayList<Object>(list)) {
                ((EventHandler) listener).handleEvent(sender, arg);
            }
        }

        void clear() {
            lists.clear();
        }
    }
}
