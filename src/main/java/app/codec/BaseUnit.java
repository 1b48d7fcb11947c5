/*
 * Works directly on the ReadBuffer tables. initUnitWithLevel copies a frame into shortStates and
 * coords, and every property write clamps the two gauges afterwards. Changes of amount go through
 * showDecrease or showIncrease: they set the popup point, restart an animation, rebuild the popup
 * and then notify. draw renders the actor first and then the popup, shifted from world to screen
 * coordinates.
 */
package app.codec;

import app.bridge.GameBridge;
import app.codec3.GameData;
import app.codec3.Target;
import app.codec3.TextLabel;
import app.device.RenderCanvas;
import scene.core.SceneManager;

/**
 * Unit actor: the state tables of ReadBuffer read as a unit's frame (shortStates), its properties
 * (intStates, entry 0 and 1 the current and full gauge, 2 and 3 the second gauge) and its two
 * extra tables (intsA, intsB). Changes that a player sees are reported through notifyEvent.
 */
public class BaseUnit extends ReadBuffer {

    /** Events reported through notifyEvent. */
    public static final byte EVENT_DECREASE = 0;
    public static final byte EVENT_INCREASE = 1;

    /**
     * -1 means nothing is selected or focused, and initUnitState sets both back to -1.
     */
    protected int selectedItem = -1;
    protected int focusIndex = -1;
    protected int limit;
    protected int mode;
    protected int actionState;
    protected short anchor;

    /** The game data the unit's records come from. */
    protected GameData repository;

    /**
     * The popup point is kept in world coordinates and draw converts it to the screen.
     */
    private short popupX;
    private short popupY;
    private TextLabel popup;

    public BaseUnit(final SceneManager sceneManager) {
        super(sceneManager);
        // The game data is fetched once, when the unit is built.
        this.repository = GameBridge.getInstance().getGameDataAddin();
    }

    /**
     * Takes the unit's frame and extra tables; the live geometry starts from the frame.
     */
    public void initUnitWithLevel(final short[] currentFrame, final int[] intsA, final int[] intsB) throws Exception {
        // The copy is skipped when the caller passes the unit's own table. Otherwise the array is
        // reused when the lengths match and copied element by element.
        if (currentFrame != this.shortStates) {
            if (this.shortStates == null || this.shortStates.length != currentFrame.length) {
                this.shortStates = new short[currentFrame.length];
            }
            System.arraycopy(currentFrame, 0, this.shortStates, 0, currentFrame.length);
        }
        // coords may be longer than the frame, and its entries past the frame keep their old
        // values.
        if (this.coords == null || this.coords.length < this.shortStates.length) {
            this.coords = new int[this.shortStates.length];
        }
        for (int i = 0; i < this.shortStates.length; i++) {
            this.coords[i] = this.shortStates[i];
        }
        // The extra tables are kept by reference, not copied.
        this.intsA = intsA;
        this.intsB = intsB;
        // Must come after the array changes, so that the alias names point at the new shortStates
        // and coords.
        shareTables();
        // Runs last, so a unit set up again is always active and has nothing selected.
        initUnitState();
    }

    public void initUnitState() {
        this.actionState = 0;
        this.selectedItem = -1;
        this.focusIndex = -1;
        this.mode = 0;
        setActive(true);
    }

    /**
     * Keeps each current gauge within 0 and its full value.
     */
    public void refreshStats() {
        // For example, current 120 with full 100 becomes 100, and current -5 becomes 0.
        clampGauge(0, 1);
        clampGauge(2, 3);
    }

    private void clampGauge(final int current, final int full) {
        // The upper clamp runs first. With a negative full value, current is first lowered to it
        // and then raised to 0.
        if (this.intStates[current] > this.intStates[full]) {
            this.intStates[current] = this.intStates[full];
        }
        if (this.intStates[current] < 0) {
            this.intStates[current] = 0;
        }
    }

    public void setStatus(final int status) {
    }

    public void applyTarget(final Target target) {
    }

    /**
     * Being active is only visibility here, so setActive(false) hides the unit.
     */
    public void setActive(final boolean active) {
        setVisible(active);
    }

    public void savedBytes2() {
    }

    /**
     * A plain unit hands its events to the handler of its attached scene.
     */
    public void notifyEvent(final byte event, final int value) {
        // The event and value are not passed on; the handler receives only this unit and has to
        // read its state.
        if (getHandler() != null) {
            getHandler().dispatch(this);
        }
    }

    /**
     * Checks whether other can be acted on: the selector must allow entry index, and count must
     * be below its count there. Then mode takes the given value.
     */
    protected boolean updateFlags(final ReadBuffer other, final Selector selector, final int index, final int count, final byte mode, final ValueSource valueSource, final boolean b2, final boolean b3, final boolean b4, final boolean b5, final boolean b6, final boolean b7, final boolean b8, final boolean b9, final int flag) {
        if (other == null) {
            return false;
        }
        // A null selector allows everything. With a selector, count must be strictly below its
        // limit, so a count equal to the limit is refused.
        if (selector != null && (!selector.isEnabled(index) || count >= selector.getCount(index))) {
            return false;
        }
        this.mode = mode;
        return true;
    }

    /**
     * Shows a change of amount at the unit's own position.
     */
    public void applyEffect(final int type, final int amount, final int animationId) {
        // A zero amount shows and reports nothing. A decrease passes the unit's own shortStates
        // position, so both branches show at the unit.
        if (amount < 0) {
            showDecrease(amount, (short) animationId, this.shortStates[INDEX_X], this.shortStates[INDEX_Y], null, null);
        } else if (amount > 0) {
            showIncrease(amount, (short) animationId, null, null);
        }
    }

    /**
     * Plays animation animationId (when not -1) and reports the decrease, shown at x, y.
     */
    public void showDecrease(final int amount, final short animationId, final short x, final short y, final short[] xs, final short[] ys) {
        // The point is stored first because showPopup reads popupX and popupY.
        this.popupX = x;
        this.popupY = y;
        if (animationId != -1) {
            setAnimationId(animationId);
        }
        showPopup(amount, xs, ys);
        notifyEvent(EVENT_DECREASE, amount);
    }

    /**
     * Plays animation animationId (when not -1) and reports the increase, shown at the unit.
     */
    public void showIncrease(final int amount, final short animationId, final short[] xs, final short[] ys) {
        // Taken from shortStates, the base position, not from the live coords.
        this.popupX = this.shortStates[INDEX_X];
        this.popupY = this.shortStates[INDEX_Y];
        if (animationId != -1) {
            setAnimationId(animationId);
        }
        showPopup(amount, xs, ys);
        notifyEvent(EVENT_INCREASE, amount);
    }

    /**
     * The amount as a number popup of the game's first sprite font, fixed at the popup point; it
     * moves along the shape (set, direction) of the first pair, shifted by the second pair. A
     * game without sprite fonts shows none.
     */
    private void showPopup(final int amount, final short[] shape, final short[] offsets) {
        // Checked before the popup is created, so a game without fonts never allocates one.
        if (this.repository.getFontData().getFontTable().length == 0) {
            return;
        }
        if (this.popup == null) {
            this.popup = new TextLabel();
        }
        // Reset before reuse, so a popup that is still running is replaced by the new amount.
        this.popup.reset();
        this.popup.setFixedPosition(amount, (short) 0, this.popupX, this.popupY);
        if (shape != null) {
            this.popup.setShape(shape[0], shape[1]);
        }
        this.popup.setOffsets(offsets);
    }

    /**
     * The unit, then its popup in world coordinates until the popup is done.
     */
    @Override
    public void draw(final RenderCanvas canvas) {
        // The actor draws first, so the popup appears on top of it.
        super.draw(canvas);
        if (this.popup != null && this.popup.isNumeric()) {
            canvas.save();
            // getOffsetX() is the screen x of the origin and coords[INDEX_X] is its world x. For
            // example, an origin at world 300 drawn at screen 100 gives a shift of -200, so a
            // popup at world 320 lands at screen 120.
            canvas.translate(getOffsetX() - this.coords[INDEX_X], getOffsetY() - this.coords[INDEX_Y]);
            this.popup.drawAt(canvas, this.popupX, this.popupY, false);
            canvas.restore();
            // A finished popup is reset after its last draw.
            if (this.popup.isDone()) {
                this.popup.reset();
            }
        }
    }

    public short getPopupX() {
        return popupX;
    }

    public short getPopupY() {
        return popupY;
    }

    public void setProperty(final int index, final int value) {
        // Any write clamps both gauges again. For example, setting the full value to 50 while
        // current is 80 pulls current down to 50.
        this.intStates[index] = value;
        refreshStats();
    }

    /**
     * Stores value; with notify, the change from the old value is reported as event index.
     */
    public void applyProperty(final int index, final int value, final boolean notify, final int source) {
        // The reported change is measured after clamping. For example, old 40 and new 150 with
        // full 100 store 100 and report +60, not +110.
        final int old = this.intStates[index];
        this.intStates[index] = value;
        refreshStats();
        if (notify) {
            notifyEvent((byte) index, this.intStates[index] - old);
        }
    }
}
