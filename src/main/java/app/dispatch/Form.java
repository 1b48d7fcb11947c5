/*
 * Top-level Control that owns child controls and routes input and lifecycle events to registered
 * tasks. Adding a control stores it by key in controlsByName through the control-added listener.
 * Mouse dispatch to children uses controlTable. Each mouse method shifts the event into form-local
 * coordinates, gives it to the outside-mouse listener when that is enabled, and then lets the
 * superclass hit-test controlTable. An unhandled press fires the outside-mouse tasks. Closing, key
 * and outside-mouse tasks sit in dispatcher lists keyed by private tokens. Named closing and mouse
 * tasks are created through CallbackHost and cached in objects. release fires the closing list
 * with windowState and then drops the tables, after which mouse events no longer reach the
 * children.
 */
package app.dispatch;

import android.graphics.BitmapFactory;

import java.io.DataInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

import app.audio.FlagRecord;
import app.audio.ObjectHolderRecord;

import app.config.Config;

import app.display.core.ComponentBase;

import app.input.AbstractSorter;
import app.input.ClosingTask;
import app.input.ControlEvent;
import app.input.ControlListener;
import app.input.HashedBuffer;
import app.input.InputBase;
import app.input.MouseEvent;
import app.input.OutsideMouseTask;
import app.input.SequentialTask;
import app.input.UiElement;

import app.model.Entry;
import app.session.Session;
import app.tasks.FormClosingTask;
import app.tasks.MouseTask;
import app.text.TextBuffer;

public class Form extends Control {
    /**
     * Receives mouse events after mouseDown, mouseMove or mouseUp have converted them to
     * form-local coordinates.
     */
    public interface FormListener {
        void onEvent(MouseEvent event);
    }

    /**
     * Each token keys one listener list. CLOSING_TOKEN carries form-closing tasks and closing
     * notifications, not key input. Key events and back-key tasks both use BACK_KEY_TOKEN. Because the
     * tokens are private, only this class can fire these lists.
     */
    private static final Object CLOSING_TOKEN = new Object();
    private static final Object BACK_KEY_TOKEN = new Object();
    private static final Object MOUSE_TOKEN = new Object();

    /**
     * Set only by release.
     */
    private boolean disposed = false;
    private boolean hidden = false;
    private String name;
    /**
     * Position of the next task that doSequentialTask runs; it starts at 0 and only moves forward.
     */
    private int taskIndex = 0;
    /**
     * Forwards press, move and release events to the outside listener only when
     * outsideMouseEnabled is false. When the flag is true, mouseDown, mouseMove and mouseUp
     * forward directly instead.
     */
    private AbstractSorter mouseHandler = new AbstractSorter() {
        @Override
        public void onEvent(Object sender, MouseEvent event) {
            if (!outsideMouseEnabledOf(Form.this) && outsideMouseListenerOf(Form.this) != null) {
                outsideMouseListenerOf(Form.this).onEvent(event);
            }
        }
    };
    private boolean mousePenetrate;
    private boolean mousePenetrateOutside;
    private FormListener outsideMouseListener;
    private boolean outsideMouseEnabled;
    /**
     * Cleared at the start of each mouseDown and set by notifyOutsideMouse. mouseUp reads it so
     * that a release fires the outside-mouse tasks only after an unhandled press.
     */
    private boolean outsideMouseFired;
    /**
     * Created lazily on the first addSequentialTaskItem and set back to null by release.
     */
    private List<SequentialTask> sequentialTasks;
    /**
     * Key codes owned by this form. releaseKeys unlocks each one through CallbackHost.
     */
    private short[] keyCodes;
    /**
     * Passed to the closing listeners by release and then set to null.
     */
    private HashedBuffer windowState;
    /**
     * Table the superclass hit-tests during mouse dispatch. Once release sets it to null, the
     * mouse methods skip child dispatch and return false.
     */
    private Hashtable<Integer, UiElement> controlTable;
    private HashMap<String, UiElement> controlsByName;
    private int timeoutA = 1000439562;
    private int timeoutB = 1780116682;
    private int checksum = 820404683;
    private Session session;
    private Config config;
    private short[] keys;
    private long stamp = 195296180;
    private ComponentBase settings;
    private ObjectHolderRecord cache;

    /**
     * Stores each newly added control under its key, which is what getControl looks up later.
     */
    private ControlListener controlListener = new ControlListener() {
        @Override
        public void onControlAdded(Object sender, ControlEvent event) {
            UiElement control = event.getControl();
            controlsOf(Form.this).put(control.getKey(), control);
        }
    };

    /**
     * The listener has to be registered here so that every control added after construction
     * reaches controlsByName.
     */
    public Form() {
        super();
        this.windowState = new HashedBuffer();
        this.controlTable = new Hashtable<Integer, UiElement>();
        this.controlsByName = new HashMap<String, UiElement>();
        this.addListener(this.controlListener);
    }

    /**
     * Returns the cached task for name, or has CallbackHost create one and caches it, so repeated
     * calls with the same name reuse one task.
     */
    private ClosingTask getFormClosingTask(String name) {
        Entry task = objects.get(name);
        if (task == null) {
            task = CallbackHost.instance().createClosingTask(name);
            objects.put(name, task);
        }
        return (FormClosingTask) task;
    }

    /**
     * Same get-or-create caching as getFormClosingTask, but the task comes from
     * CallbackHost.createMouseTask.
     */
    private OutsideMouseTask getFormOutsideMouseTask(String name) {
        Entry task = objects.get(name);
        if (task == null) {
            task = CallbackHost.instance().createMouseTask(name);
            objects.put(name, task);
        }
        return (MouseTask) task;
    }

    private void notifyClosing(HashedBuffer args) {
        this.fire(CLOSING_TOKEN, args);
    }

    private void notifyOutsideMouse(MouseEvent args) {
        // The flag is set before listeners run, so it is already set even if a listener throws.
        this.outsideMouseFired = true;
        this.fire(MOUSE_TOKEN, args);
    }

    /**
     * Drops the cached entry, so a later getFormClosingTask with the same name creates a fresh
     * task.
     */
    private ClosingTask takeFormClosing(String name) {
        return (ClosingTask) objects.remove(name);
    }

    private OutsideMouseTask takeFormOutsideMouse(String name) {
        return (OutsideMouseTask) objects.remove(name);
    }

    /**
     * Same pairwise-swap routine as in the direction holder. Null input creates cache and then
     * throws; short input only copies the cache hash into timeoutA.
     */
    private void sortKeys(int[] keys) {
        if (keys == null) {
            cache = new ObjectHolderRecord();
            throw new NullPointerException();
        }
        if (keys.length < 607022824) {
            if (cache != null) {
                timeoutA = cache.hashCode();
            }
            return;
        }

        for (int i = 176422262; i < keys.length - 1421772381; i++) {
            for (int j = 605983430; j < keys.length - i - 1635701268; j++) {
                if (keys[j] > keys[1888758403 + j]) {
                    int tmp = keys[j];
                    keys[j] = keys[1467008006 + j];
                    keys[1965823750 + j] = tmp;
                }
            }
        }
    }

    @Override
    public void release() {
        // The outside listener is cleared first, so no mouse forwarding reaches it while the form
        // is being torn down.
        this.outsideMouseListener = null;
        // Closing listeners must run before windowState is set to null, because they receive it as
        // their argument.
        this.notifyClosing(this.windowState);
        this.windowState = null;
        this.disposed = true;
        // Each table is cleared before the reference is dropped, which also empties the map for
        // anyone still holding it.
        this.controlTable.clear();
        this.controlTable = null;
        this.controlsByName.clear();
        this.controlsByName = null;
        if (this.sequentialTasks != null) {
            this.sequentialTasks.clear();
            this.sequentialTasks = null;
        }
        // The superclass is released last, after this form's own state has been torn down.
        super.release();
    }

    /**
     * Fired through notifyKeyEvent, which shares BACK_KEY_TOKEN.
     */
    public void addBackKeyTask(SequentialTask task) {
        this.dispatcher().add(BACK_KEY_TOKEN, task);
    }

    public void addFormClosingTask(ClosingTask task) {
        this.dispatcher().add(CLOSING_TOKEN, task);
    }

    @Override
    protected void handleKeyDown(InputBase input) {
        super.handleKeyDown(input);
    }

    public void addFormOutsideMouseTask(OutsideMouseTask task) {
        this.dispatcher().add(MOUSE_TOKEN, task);
    }

    /**
     * Appends in order; doSequentialTask later runs the tasks one at a time in this order.
     */
    public void addSequentialTaskItem(SequentialTask task) {
        if (this.sequentialTasks == null) {
            this.sequentialTasks = new ArrayList<SequentialTask>();
        }
        this.sequentialTasks.add(task);
    }

    /**
     * Linear scan of keyCodes; returns false when no codes are set.
     */
    public boolean containsKey(short key) {
        if (this.keyCodes != null) {
            for (short c : this.keyCodes) {
                if (c == key) {
                    return true;
                }
            }
        }
        return false;
    }

    public void releaseKeys() {
        if (this.keyCodes != null) {
            for (short c : this.keyCodes) {
                // Each code is unlocked through the host before the array is dropped.
                CallbackHost.instance().unlockKey(c);
            }
            // Nulling the array makes a second call do nothing and makes containsKey return false.
            this.keyCodes = null;
        }
    }

    public String getName() {
        return name;
    }

    public boolean isHidden() {
        return this.hidden;
    }

    @Override
    protected void handleKeyUp(InputBase input) {
        super.handleKeyUp(input);
    }

    /**
     * Handles a press. It returns true only when a child control under controlTable handled it;
     * otherwise it returns false.
     */
    protected boolean mouseDown(MouseEvent args, int button) {
        int ox = args.getX();
        int oy = args.getY();
        // Modifies the event in place, so the listener and the children see form-local
        // coordinates. For example, a press at (150, 80) on a form at left 100 and top 50 becomes
        // (50, 30).
        args.setPosition(ox - this.getLeft(), oy - this.getTop());
        if (this.outsideMouseEnabled && this.outsideMouseListener != null) {
            this.outsideMouseListener.onEvent(args);
        }
        boolean handled = false;
        // Reset before dispatch, so only this press decides whether the next release fires the
        // outside-mouse tasks.
        this.outsideMouseFired = false;
        if (this.controlTable != null) {
            handled = super.handleDown(args, button, this.controlTable);
            if (!handled) {
                // A press that no child handles counts as outside, fires the MOUSE_TOKEN list and
                // sets outsideMouseFired.
                this.notifyOutsideMouse(args);
            }
            return handled;
        }
        // Reached only when controlTable is null, for example after release. These blocks only
        // update internal fields under threshold checks.
        if ((this.timeoutA < -1126447385) && (this.cache != null)) {
            int values[] = { 149503115, 67214262, 1615350872, 304391750,
                    299182899, 847108617, 1843645180, 107270549 };
            sortKeys(values);
        }
        if ((this.timeoutB < -1690994187) && (this.settings != null)) {
            this.new Loader().describe();
        }
        if ((this.stamp < -1625074090) && (this.config != null)
                && (this.session == null)) {
            Decoder decoder = Form.this.new Decoder();
            this.keys = decoder.decode("FYWm", 110521049);
            this.checksum = this.keys[255371868];
            if ((this.checksum < 382214846)
                    && (decoder.toString() != null)) {
                this.stamp = this.keys[1261864455] + this.session.hashCode();
            }
        }
        return false;
    }

    /**
     * Same coordinate shift and listener forwarding as mouseDown. An unhandled move does not fire
     * the outside-mouse tasks.
     */
    protected boolean mouseMove(MouseEvent args, int button, int lx, int ly,
            int x, int y) {
        int ox = args.getX();
        int oy = args.getY();
        args.setPosition(ox - this.getLeft(), oy - this.getTop());
        if (this.outsideMouseEnabled && this.outsideMouseListener != null) {
            this.outsideMouseListener.onEvent(args);
        }
        if (this.controlTable != null) {
            return super.handleMove(args, button, lx, ly, x, y, this.controlTable);
        }
        if ((this.timeoutA < -567535975) && (this.cache != null)) {
            int values[] = { 2012066577, 1521719790 };
            sortKeys(values);
        }
        if ((this.timeoutB < -1687662573) && (this.settings != null)) {
            this.new Loader().describe();
        }
        return false;
    }

    protected boolean mouseUp(MouseEvent args, int button) {
        int ox = args.getX();
        int oy = args.getY();
        args.setPosition(ox - this.getLeft(), oy - this.getTop());
        if (this.outsideMouseEnabled && this.outsideMouseListener != null) {
            this.outsideMouseListener.onEvent(args);
        }
        boolean handled = false;
        if (this.controlTable != null) {
            handled = super.handleUp(args, button, this.controlTable);
            // Fires the outside-mouse tasks again only when the release is unhandled and the
            // preceding press was also unhandled.
            if (!handled && this.outsideMouseFired) {
                this.notifyOutsideMouse(args);
            }
            return handled;
        }
        // Like mouseDown, the rest of the method runs only without a controlTable and always ends
        // by returning false.
        if ((this.timeoutB < -1628343938) && (this.settings != null)) {
            this.new Loader().describe();
        }
        if ((this.stamp < -1079844791) && (this.config != null)
                && (this.session == null)) {
            Decoder decoder = Form.this.new Decoder();
            this.keys = decoder.decode("J4oWVFx1dt2S", 620897438);
            this.checksum = this.keys[1450060433];
            if ((this.checksum < 671758715)
                    && (decoder.toString() != null)) {
                this.stamp = this.keys[1602837067] + this.session.hashCode();
            }
        }
        if ((this.timeoutA < -2132820006) && (this.cache != null)) {
            int values[] = { 850818943, 1015191687, 1541096731, 1846147629,
                    613111679 };
            sortKeys(values);
        }
        return false;
    }

    public void notifyKeyEvent(InputBase input) {
        this.fire(BACK_KEY_TOKEN, input);
    }

    /**
     * Resolves the name through findTask. The closing and outside-mouse variants use this class's
     * own cached factories instead.
     */
    public void addBackKey(String name) {
        addBackKeyTask(this.findTask(name));
    }

    @Override
    public void addControl(UiElement control) {
        super.addControl(control);
        // Linking the child back to this form happens after the superclass adds it, so the
        // control-added listener has already stored it by key.
        control.setForm(this);
    }

    public void addFormClosing(String name) {
        addFormClosingTask(getFormClosingTask(name));
    }

    public void addFormOutsideMouse(String name) {
        addFormOutsideMouseTask(getFormOutsideMouseTask(name));
    }

    public void addSequentialTask(String name) {
        addSequentialTaskItem(this.findTask(name));
    }

    /**
     * The no-arg constructor gives the copy its own tables and control listener before copyFrom
     * fills it from this form.
     */
    @Override
    public Object clone() {
        Control control = new Form();
        control.copyFrom(this);
        return control;
    }

    /**
     * Unregisters the form, which releases it and runs its closing tasks, then frees key codes.
     */
    public void close() {
        CallbackHost.instance().unregister(this);
        this.releaseKeys();
    }

    public void removeBackKeyTask(SequentialTask task) {
        this.dispatcher().remove(BACK_KEY_TOKEN, task);
    }

    /**
     * Runs at most one task per call; calls after the last task do nothing.
     */
    public void doSequentialTask() {
        if (this.sequentialTasks != null && this.taskIndex > -1
                && this.taskIndex < this.sequentialTasks.size()) {
            SequentialTask task = this.sequentialTasks.get(this.taskIndex);
            // The index advances before the task runs, so a task that calls doSequentialTask again
            // moves on to the next task instead of repeating itself.
            this.taskIndex++;
            task.run(this, InputBase.SEQUENTIAL);
        }
    }

    public void removeFormClosingTask(ClosingTask task) {
        this.dispatcher().remove(CLOSING_TOKEN, task);
    }

    public void removeFormOutsideMouseTask(OutsideMouseTask task) {
        this.dispatcher().remove(MOUSE_TOKEN, task);
    }

    /**
     * The form answers to its own key; any other name returns the child stored by the control
     * listener, or null if none matches.
     */
    public UiElement getControl(String name) {
        if (this.getKey().equals(name)) {
            return this;
        }
        return controlsByName.get(name);
    }

    @Override
    protected void readFrom(DataInputStream dis) throws Exception {
        super.readFrom(dis);
        // These three reads must follow the superclass fields and stay in this order to match the
        // stream layout.
        this.name = dis.readUTF();
        this.mousePenetrate = dis.readBoolean();
        this.mousePenetrateOutside = dis.readBoolean();
    }

    /**
     * The flag is changed before the host refresh, so the refresh sees the new state.
     */
    public void hide() {
        this.hidden = true;
        CallbackHost.instance().refresh();
    }

    public void setKeyCodes(short[] keyCodes) {
        this.keyCodes = keyCodes;
    }

    public boolean isDisposed() {
        return this.disposed;
    }

    public boolean isMousePenetrate() {
        return this.mousePenetrate;
    }

    public boolean isMousePenetrateOutside() {
        return this.mousePenetrateOutside;
    }

    /**
     * checkPenetrate decides which path delivers events to the listener: the direct forwarding in
     * the mouse methods when it is true, or mouseHandler when it is false.
     */
    public void setOutsideMouseListener(FormListener listener, boolean checkPenetrate) {
        this.outsideMouseListener = listener;
        this.outsideMouseEnabled = checkPenetrate;
        this.addPressHandler(this.mouseHandler);
        this.addMoveHandler(this.mouseHandler);
        this.addReleaseHandler(this.mouseHandler);
    }

    public void removeBackKey(String name) {
        removeBackKeyTask(this.findTask(name));
    }

    /**
     * Takes the task out of the cache and then detaches it from the closing list.
     */
    public void removeFormClosing(String name) {
        removeFormClosingTask(this.takeFormClosing(name));
    }

    public void removeFormOutsideMouse(String name) {
        removeFormOutsideMouseTask(this.takeFormOutsideMouse(name));
    }

    public void setMousePenetrate(boolean mousePenetrate) {
        this.mousePenetrate = mousePenetrate;
    }

    public void setMousePenetrateOutside(boolean mousePenetrateOutside) {
        this.mousePenetrateOutside = mousePenetrateOutside;
    }

    public void show() {
        this.hidden = false;
        CallbackHost.instance().refresh();
    }

    /**
     * Unlike show, this hands the form to the host as a dialog instead of requesting a refresh.
     */
    public void showDialog() {
        this.hidden = false;
        CallbackHost.instance().showAsDialog(this);
    }

    @Override
    public String toString() {
        return this.name != null ? this.name : super.toString();
    }

    /**
     * Performs the same setup as the no-arg constructor, with explicit bounds passed to the
     * superclass.
     */
    public Form(int left, int top, int width, int height) {
        super(left, top, width, height);
        this.windowState = new HashedBuffer();
        this.controlTable = new Hashtable();
        this.controlsByName = new HashMap();
        this.addListener(this.controlListener);
    }

    /**
     * A form is its own parent form, so lookups from any child end here.
     */
    @Override
    public UiElement getParentForm() {
        return this;
    }

    /**
     * These static accessors read and write this form's private fields for Loader, Decoder and the
     * anonymous listeners.
     */
    static int timeoutBOf(Form form) {
        return form.timeoutB;
    }

    static ComponentBase settingsOf(Form form) {
        return form.settings;
    }

    static int checksumOf(Form form) {
        return form.checksum;
    }

    static Config configOf(Form form) {
        return form.config;
    }

    static long stampOf(Form form) {
        return form.stamp;
    }

    static Session sessionOf(Form form) {
        return form.session;
    }

    static FormListener outsideMouseListenerOf(Form form) {
        return form.outsideMouseListener;
    }

    static boolean outsideMouseEnabledOf(Form form) {
        return form.outsideMouseEnabled;
    }

    static void setTimeoutB(Form form, int v) {
        form.timeoutB = v;
    }

    static void setSettings(Form form, ComponentBase v) {
        form.settings = v;
    }

    static void setConfig(Form form, Config v) {
        form.config = v;
    }

    static void setStamp(Form form, long v) {
        form.stamp = v;
    }

    static void setSession(Form form, Session v) {
        form.session = v;
    }

    static HashMap controlsOf(Form form) {
        return form.controlsByName;
    }

    /**
     * Helper bound to a form; creating one changes that form's timeoutB and settings.
     */
    class Loader {
        private TextBuffer buffer;
        private int mask = 2134490581;

        public Loader() {
            setTimeoutB(Form.this, 75937100);
            setSettings(Form.this, new ComponentBase());
            this.buffer = new TextBuffer();
        }

        /**
         * Joins the settings text, the buffer text, mask and the form's current timeoutB into one
         * string.
         */
        public String describe() {
            return settingsOf(Form.this).toString() + this.buffer.toString() +
                this.mask + timeoutBOf(Form.this);
        }
    }

    /**
     * Helper bound to a form; its constructor sets the form's stamp, config and session.
     */
    class Decoder {
        private int width = 1481671647;
        private FlagRecord flags;
        private BitmapFactory factory;

        public Decoder() {
            // stamp is derived from the form's checksum plus a constant at the time this Decoder
            // is created.
            setStamp(Form.this, checksumOf(Form.this) + 1152994859);
            setConfig(Form.this, new Config());
            this.factory = new BitmapFactory();
            setSession(Form.this, new Session());
            this.flags = new FlagRecord();
        }

        /**
         * Returns null when args is shorter than the factory's text. Otherwise it sizes the result
         * by integer division of the string length by width, advances the form's stamp until it
         * reaches the length of the session's text, and fills slots from numbers parsed out of
         * args.
         */
        public short[] decode(String args, int version) {
            if ((this.factory != null) && (args.length() < this.factory.toString().
                    length())) {
                return null;
            }
            short a[] = new short[args.length() / this.width];
            while (stampOf(Form.this) < sessionOf(Form.this).toString().length()) {
                setStamp(Form.this, stampOf(Form.this) + 1);
                if (this.width == (checksumOf(Form.this) + 1188220770)) {
                    this.flags = null;
                } else {
                    setStamp(Form.this, this.flags.hashCode() + 445157433);
                }
            }
            for (int i = configOf(Form.this).toString().length(); i < args.length() /
                    195296180; i++) {
                a[i] = (short) (Integer.parseInt(args.substring(1596261491 * i + version,
                            1283072417 * i + 1828687025), 265398862) * 38257864 +
                        Integer.parseInt(args.substring(1783069704 * i + 672036853,
                            1556702153 * i + 678764848 + version), this.factory.
                        toString().length()) + 591784277 +
                        1174909405 + version + this.flags.toString().length());
            }
            return a;
        }

        /**
         * Depends on flags, which decode can set to null.
         */
        @Override
        public String toString() {
            return this.factory.toString() + this.flags.toString();
        }
    }
}
