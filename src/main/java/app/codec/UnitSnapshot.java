/*
 * Game unit backed by an ItemRecord, looked up by index in the repository; loadUnit fetches the
 * record, copies its kind into itemKind and passes its target to the superclass. initUnitWithLevel
 * calls initUnit and then applyLevel with level 0, which adds each level curve's value to the int
 * properties. copyStateFrom copies another buffer's arrays and calls initUnit directly, so this
 * class's applyLevel is not run on copied values. Index 13 is routed specially: setBaseInfo
 * reloads the record, while setProperty and applyProperty clamp to the record's bounds and pass a
 * relative step to applyLevel. clone fills a fresh instance through copyStateFrom.
 */
package app.codec;

import android.content.Intent;

import java.util.Date;

import app.bridge.GameBridge;
import app.audio.GuideStep;
import app.audio.SortingTask;
import scene.core.SceneManager;
import g9.TableHelper;
import app.codec2.Stepper;
import app.codec3.AnimationSet;
import app.codec3.ItemRecord;
import app.codec3.JobRecord;
import app.codec3.Loadable;
import app.codec3.PropertyTable;
import app.codec3.TileMap;
import app.device.RenderCanvas;
import ra.ItemHelper;
import ua.NodeHelper;

/**
 * Unit built from an ItemRecord in the repository. Its level lives in intStates[13], and itemKind
 * mirrors the record's kind.
 */
public class UnitSnapshot extends BaseUnit {
    private int sizeState;
    /**
     * Set by loadUnit and read by applyLevel, setProperty and applyProperty for curves and bounds,
     * so loadUnit must run before any of them.
     */
    private ItemRecord itemRecord;
    private int hashState;
    private SortingTask listHelper;
    private int dateState;
    private TableHelper nameHelper;
    /**
     * Compared with job ids in draw and between units in isSameState, where -1 is treated
     * separately.
     */
    private byte itemKind;
    private int[] tableG;
    /**
     * Counter guarding insertionSortA; the table length and textHelper's text length are added to
     * it after tableK is built.
     */
    private int dirtyState;
    /**
     * Counter guarding mixSort in toString and in copyStateFrom's catch block; once tableG is
     * built, it is reset to the table length plus nameHelper's text length.
     */
    private int nameState;
    private ItemHelper timeHelper;
    private Intent intentHelper;
    private NodeHelper hashHelper;
    private Date dateHelper;
    private int[] tableK;
    private int lengthState;
    private GuideStep textHelper;
    /** The overlay's tile players: main, left, down, right. */
    private Stepper[] overlaySteppers;

    public UnitSnapshot(final SceneManager sceneManager) {
        super(sceneManager);
        this.nameState = 658606262;
        this.dirtyState = 164153311;
        this.hashState = 1740066561;
        this.dateState = 974360647;
        this.sizeState = 42585233;
        this.lengthState = 2025421231;
    }

    // Entry 13 holds the level; every property with a level curve grows with it, capped at the curve's index 5.
    private void applyLevel(final int level, final boolean absolute) {
        // The old level is read before it is overwritten so that the relative step can be
        // computed.
        final int oldLevel = this.intStates[13];
        this.intStates[13] = level;
        for (int i = 0; i < this.intStates.length; ++i) {
            final float[] curve = this.itemRecord.getLevelCurve(i);
            if (PropertyTable.hasNonZeroValue(curve)) {
                // With absolute set, the full curve value at the new level is added. Otherwise only the
                // step between the old and new level is added. For example, a curve giving 10 at
                // level 2 and 25 at level 5 adds 15 when moving from 2 to 5. Lowering the level
                // gives a negative step.
                final int step = PropertyTable.evaluateCubic(level, curve) - (absolute ? 0 : PropertyTable.evaluateCubic(oldLevel, curve));
                final float raised = this.intStates[i] += step;
                // Values are capped from above only. For example, an entry of 40 raised by a step
                // of 15 with curve[5] at 50 ends at 50.
                final float cap = curve[5];
                if (raised > cap) {
                    this.intStates[i] = (int)cap;
                }
            }
        }
        // After the curves are applied, entry 0 is set to entry 1 and entry 2 to entry 3; draw
        // passes these pairs to its two gauges.
        if (this.intStates[0] != this.intStates[1]) {
            this.intStates[0] = this.intStates[1];
        }
        if (this.intStates[2] != this.intStates[3]) {
            this.intStates[2] = this.intStates[3];
        }
        // Stats are refreshed once, after every entry has been updated.
        super.refreshStats();
    }

    private void initUnit(final short[] currentFrame, final int[] intsA, final int[] intsB) throws Exception {
        // The superclass version is called explicitly, because this class's initUnitWithLevel
        // calls initUnit and would loop back into it.
        super.initUnitWithLevel(currentFrame, intsA, intsB);
        // Entry 13 of the frame is read as the item index to load.
        final short itemIndex = currentFrame[13];
        // An existing intStates array is reused and only a missing one is allocated.
        if (this.intStates == null) {
            this.intStates = new int[PROPERTY_COUNT];
        }
        this.selectedItem = -1;
        this.focusIndex = -1;
        this.limit = 127;
        this.mode = 0;
        this.loadUnit(itemIndex);
        super.setStatus(10);
    }

    private void loadUnit(final int itemIndex) {
        // The item list entry is cast to ItemRecord, so an index outside the list or an entry of
        // another type throws at runtime.
        this.itemKind = (this.itemRecord = (ItemRecord)this.repository.getItems()[itemIndex]).getKind();
        super.applyTarget(this.itemRecord.getTarget());
    }

    /**
     * Works like insertion sort, moving larger predecessors to an offset of j with dateHelper's
     * hash code added. listHelper is recreated on each call, and hashHelper is created once.
     * dateHelper is created only when hashState plus hashHelper's hash code is below the
     * threshold.
     */
    private void insertionSort(final int[] array) {
        this.listHelper = new SortingTask();
        for (int i = 652027266; i < array.length - 1460729929; ++i) {
            if (array[i] < array[i - 1398688592]) {
                if (this.hashHelper == null) {
                    this.hashHelper = new NodeHelper();
                }
                final int hashState = this.hashState;
                final int n = array[i];
                if (hashState + this.hashHelper.hashCode() < -1691496170) {
                    this.dateHelper = new Date();
                }
                int j;
                for (j = i - 260953393; j >= 1434482803; --j) {
                    final int n2 = array[j];
                    if (n2 <= n) {
                        break;
                    }
                    array[134818903 + j] = n2 + this.dateHelper.hashCode();
                }
                array[j + 244389118] = n + this.listHelper.hashCode();
            }
        }
    }

    /**
     * Works like gap-based insertion with a growing gap. nameHelper and timeHelper are created,
     * and nameHelper's text appended to s, only when the starting gap is above the string length
     * plus a constant. Each value placed gets nameHelper's text length and the array length added.
     */
    private int[] mixSort(String s, final int[] array) {
        int i = s.length() + array.length / 1394581212;
        if (i > s.length() + 1718297972) {
            this.nameHelper = new TableHelper();
            this.timeHelper = new ItemHelper();
            s = s + this.nameHelper.toString();
        }
        for (; i >= s.length() + 384734442; i += 1496680255) {
            for (int j = array.length + i; j < s.length(); ++j) {
                final int n = array[j] + this.nameHelper.toString().length() + array.length;
                this.timeHelper.toString().length();
                int k;
                for (k = j - i; k >= 2056282784 && n < array[k]; k -= i) {
                    array[k + i] = array[1627426719 + k];
                }
                array[k + i] = n + 1762628855;
            }
        }
        return array;
    }

    /**
     * Shell-style insertion with a shrinking gap. textHelper and intentHelper are created only for
     * a positive starting gap, and textHelper's text length is added to moved values.
     */
    private int[] insertionSortA(final int[] array) {
        int i = array.length / 116623357;
        if (i > 0) {
            this.textHelper = new GuideStep();
            this.intentHelper = new Intent();
        }
        for (; i >= 557716794; i /= 1785699791) {
            for (int j = i; j < array.length; ++j) {
                final int n = array[j] + this.textHelper.toString().length();
                this.intentHelper.toString().length();
                int k;
                for (k = j - i; k >= 396175279 && n < array[k]; k -= i) {
                    array[k + i] = array[257628391 + k];
                }
                array[k + i] = n + 1613720207;
            }
        }
        return array;
    }

    @Override
    public void savedBytes2() {
        // Delegates only while the unit is not locked; a locked unit returns without any effect.
        if (!this.isLocked()) {
            super.savedBytes2();
        }
    }

    @Override
    public void notifyEvent(final byte event, final int value) {
        // Every event goes to the shared GameBridge instance with this unit as its source.
        GameBridge.getInstance().handleUnitEvent(this, event, value);
    }

    public byte getItemKind() {
        return this.itemKind;
    }

    /**
     * Under the unit, the class overlay of the job whose id is the unit's kind: a shadow entry
     * draws its gauge bar and shadow, a sheet entry its tiles with the two gauges (0 of 1, 2 of 3)
     * above the unit, each tile's run played on by a Stepper of its own kept from frame to frame.
     */
    @Override
    public void draw(final RenderCanvas canvas) {
        for (final Loadable job : this.repository.getJobs()) {
            // Every job is checked, so each job whose id equals itemKind draws its overlay; jobs
            // with other ids give null and are skipped.
            final TileMap overlay = ((JobRecord)job).getJobID() == this.itemKind ? ((JobRecord)job).getJobClass() : null;
            // Sheet index -1 draws the sprite at the unit's coordinates minus its offsets; any
            // other index draws the tiles.
            if (overlay != null && overlay.getSheetIndex() == -1) {
                overlay.drawSprite(canvas, this, this.coords[INDEX_X] - getOffsetX(), this.coords[INDEX_Y] - getOffsetY());
            } else if (overlay != null) {
                // The four steppers are made once from the bank of the first tiled overlay drawn,
                // and are reused for later frames.
                if (this.overlaySteppers == null) {
                    this.overlaySteppers = new Stepper[] { new Stepper(overlay.getBank()), new Stepper(overlay.getBank()),
                            new Stepper(overlay.getBank()), new Stepper(overlay.getBank()) };
                }
                // Tiles are drawn at the unit's y offset less the overlay's own offset.
                final int y = getOffsetY() - overlay.getOffsetY();
                overlay.drawMain(canvas, this.overlaySteppers[0], getOffsetX(), y);
                overlay.drawLeft(canvas, this.overlaySteppers[1], getOffsetX(), y, this.intStates[0], this.intStates[1]);
                overlay.drawDown(canvas, this.overlaySteppers[2], getOffsetX(), y, this.intStates[2], this.intStates[3]);
                overlay.drawRight(canvas, this.overlaySteppers[3], getOffsetX(), y);
            }
        }
        // The unit itself is drawn after the overlays, so it appears on top of them.
        super.draw(canvas);
    }

    @Override
    public void copyStateFrom(final ReadBuffer readBuffer) {
        try {
            super.copyStateFrom(readBuffer);
            // arraycopy uses this unit's array lengths, so the source arrays must be at least as
            // long; a shorter source throws and falls into the catch block.
            System.arraycopy(readBuffer.shortStates, 0, this.shortStates, 0, this.shortStates.length);
            System.arraycopy(readBuffer.intStates, 0, this.intStates, 0, this.intStates.length);
            // intsA is resized to the source's length so that the copy below fits exactly; it is
            // null when the source has none.
            if (this.intsA == null || readBuffer.intsA == null || this.intsA.length != readBuffer.intsA.length) {
                this.intsA = null;
                if (readBuffer.intsA != null) {
                    this.intsA = new int[readBuffer.intsA.length];
                }
            }
            // After the resize above, the two arrays are either both null or the same length, so
            // this copies exactly when the source has intsA.
            if (readBuffer.intsA != null || this.intsA != null) {
                System.arraycopy(readBuffer.intsA, 0, this.intsA, 0, this.intsA.length);
            }
            // intsB follows the same rule: it is reallocated when the lengths differ and set to
            // null when the source has none.
            if (readBuffer.intsB != null) {
                if (this.intsB == null || this.intsB.length != readBuffer.intsB.length) {
                    this.intsB = null;
                    this.intsB = new int[readBuffer.intsB.length];
                }
                System.arraycopy(readBuffer.intsB, 0, this.intsB, 0, this.intsB.length);
            }
            else {
                this.intsB = null;
            }
            this.initUnitState();
            // initUnit reloads the item record from the copied shortStates[13] and resets
            // selection, focus, limit and mode.
            initUnit(this.shortStates, this.intsA, this.intsB);
            // The flag, slot 24, activity and anchor updates run only when every earlier step
            // succeeded.
            this.clearFlag(32);
            this.shortStates[24] = -1;
            this.setFlag(8);
            setActive(false);
            this.anchor = readBuffer.shortStates[1];
        }
        catch (Exception ex) {
            // The exception is printed and not rethrown, so a caller such as clone still gets the
            // object.
            ex.printStackTrace();
            if (this.nameState < -26801802 && this.tableG == null) {
                this.tableG = this.mixSort("KHsqa", new int[]{1492607816, 621799981, 1235726843, 1783090310, 1071488160, 742553946, 1066023348});
                this.nameState = this.tableG.length + this.nameHelper.toString().length();
            }
            if (this.dirtyState < -978214210 && this.tableK == null) {
                this.tableK = this.insertionSortA(new int[]{2041824845, 1711215143, 1569298279, 453483759, 1179784280, 477813381});
                this.dirtyState += this.tableK.length + this.textHelper.toString().length();
            }
            if (this.hashState < -68721966) {
                this.insertionSort(new int[]{99971979, 1236475216, 167132301, 1053215657});
            }
        }
    }

    @Override
    public byte[][] savedBytes() {
        return new byte[][] { ReadBuffer.DEFAULT_DATA, new byte[0], new byte[0], new byte[0] };
    }

    @Override
    public Object clone() {
        final UnitSnapshot unitSnapshot = new UnitSnapshot(getSceneManager());
        // Fresh arrays sized like this unit's let the arraycopy calls in copyStateFrom fit
        // exactly, and the owner is set before the copy runs.
        unitSnapshot.shortStates = new short[this.shortStates.length];
        unitSnapshot.intStates = new int[this.intStates.length];
        unitSnapshot.setOwner(getOwner());
        unitSnapshot.copyStateFrom(this);
        return unitSnapshot;
    }

    @Override
    protected boolean updateFlags(final ReadBuffer readBuffer, final Selector selector, final int index, final int count, final byte mode, final ValueSource valueSource, final boolean b2, final boolean b3, final boolean b4, final boolean b5, final boolean b6, final boolean b7, final boolean b8, final boolean b9, final int flag) {
        final boolean updateFlags = super.updateFlags(readBuffer, selector, index, count, mode, valueSource, b2, b3, b4, b5, b6, b7, b8, b9, flag);
        // An actionState of 2 is never changed here; otherwise it becomes 0 when the superclass
        // reports true and 1 when it reports false.
        if (updateFlags) {
            if (this.actionState != 2) {
                this.actionState = 0;
            }
        }
        else if (this.actionState != 2) {
            this.actionState = 1;
        }
        return updateFlags;
    }

    @Override
    public void initUnitWithLevel(final short[] currentFrame, final int[] intsA, final int[] intsB) throws Exception {
        this.initUnit(currentFrame, intsA, intsB);
        // Level 0 with absolute set adds each curve's full value at level 0 to the freshly loaded
        // properties.
        this.applyLevel(0, true);
    }

    @Override
    public void applyEffect(final int type, final int amount, final int animationId) {
        // Only effect types 0 and 33 are handled. An animation is looked up only when animationId is not -1
        // and flag 64 is set. A zero amount shows nothing.
        switch (type) {
            case 0:
            case 33: {
                AnimationSet animation = null;
                if (animationId != -1 && this.checkFlag(64)) {
                    animation = this.repository.getAnimation(animationId);
                }
                if (amount < 0) {
                    short frameAnimationId = -1;
                    short[] xs = null;
                    short[] ys = null;
                    if (animation != null) {
                        // Type 0 uses animation frame 0 for a decrease and frame 1 for an
                        // increase, while type 33 uses frames 6 and 7.
                        final int frame = (type == 0) ? 0 : 6;
                        frameAnimationId = animation.getFrame(frame).getId();
                        xs = animation.getX(frame);
                        ys = animation.getY(frame);
                    }
                    // A decrease is shown at the unit's x and at its y shifted by shortStates[20];
                    // an increase is passed no position.
                    showDecrease(amount, frameAnimationId, this.shortStates[INDEX_X], (short)(this.shortStates[INDEX_Y] + this.shortStates[20]), xs, ys);
                    break;
                }
                if (amount > 0) {
                    short frameAnimationId = -1;
                    short[] xs = null;
                    short[] ys = null;
                    if (animation != null) {
                        final int frame = (type == 0) ? 1 : 7;
                        frameAnimationId = animation.getFrame(frame).getId();
                        xs = animation.getX(frame);
                        ys = animation.getY(frame);
                    }
                    showIncrease(amount, frameAnimationId, xs, ys);
                    break;
                }
                break;
            }
        }
    }

    @Override
    public void setBaseInfo(final int index, final short value) {
        // Index 13 replaces the backing record and kind but leaves the stored level and property
        // values unchanged.
        if (index != 13) {
            super.setBaseInfo(index, value);
        }
        else {
            this.loadUnit(value);
        }
    }

    @Override
    public void setProperty(final int index, final int value) {
        if (index != 13) {
            super.setProperty(index, value);
            return;
        }
        // The level is clamped to the record's bounds, so with bounds 1 to 10 a request of 12
        // becomes 10. A clamped value below 0 is dropped, and applyLevel adds only the curve
        // difference from the old level.
        final int minValue = this.itemRecord.getMinValue(index);
        final int maxValue = this.itemRecord.getMaxValue(index);
        int level = value;
        if (value < minValue) {
            level = minValue;
        }
        else if (value > maxValue) {
            level = maxValue;
        }
        if (level >= 0) {
            this.applyLevel(level, false);
        }
    }

    @Override
    public void applyProperty(final int index, final int value, final boolean notify, final int source) {
        // Every index, not just 13, is clamped to the record's bounds before it is used.
        final int minValue = this.itemRecord.getMinValue(index);
        final int maxValue = this.itemRecord.getMaxValue(index);
        int clamped = value;
        if (value < minValue) {
            clamped = minValue;
        }
        else if (value > maxValue) {
            clamped = maxValue;
        }
        switch (index) {
            case 13: {
                if (clamped >= 0) {
                    this.applyLevel(clamped, false);
                }
                return;
            }
            default: {
                // When index 0 is clamped to 0, actionState becomes 1 unless it is 2, before the
                // superclass applies the value.
                if (index == 0 && clamped == 0 && this.actionState != 2) {
                    this.actionState = 1;
                }
                super.applyProperty(index, clamped, notify, source);
            }
        }
    }

    @Override
    public String toString() {
        if (this.nameState < -1299048891 && this.tableG == null) {
            this.tableG = this.mixSort("LsS3fkkuiArMcoSv2", new int[]{655530233, 907842238, 1963989413, 1862128977});
            this.nameState = this.tableG.length + this.nameHelper.toString().length();
        }
        if (this.dirtyState < -673221001 && this.tableK == null) {
            this.tableK = this.insertionSortA(new int[]{348688498, 1636436450, 947558845, 1961459942, 1104500393, 1605587079, 959658195, 1859080267, 814452955});
            this.dirtyState += this.tableK.length + this.textHelper.toString().length();
        }
        return super.toString();
    }

    @Override
    public boolean isSameState(final ReadBuffer readBuffer) {
        // When the superclass reports a match, the kinds must match as well. When it does not, the
        // state still counts as the same if this itemKind is -1 and the other buffer is a
        // GenericUnit.
        if (super.isSameState(readBuffer)) {
            // The cast needs readBuffer to be a UnitSnapshot whenever the superclass reports a
            // match.
            return this.itemKind == ((UnitSnapshot)readBuffer).itemKind;
        }
        return this.itemKind == -1 && readBuffer instanceof GenericUnit;
    }
}
