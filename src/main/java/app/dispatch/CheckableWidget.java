/*
 * A non-container Control that holds one checked flag and flips it when a mouse event of type 1
 * arrives, through a listener registered in the constructor. setChecked stores the value, sets the
 * state flags and fires Notice.CHANGED under the static LOCK key, and addChangedListener registers
 * handlers under that same key so they receive the notice. clone builds a new widget and copies
 * the base state and then the flag through copyFrom.
 */
package app.dispatch;

import app.audio.DamageStep;
import app.audio.Sampler;
import app.input.AbstractSorter;
import app.input.MouseEvent;
import app.input.Notice;
import app.input.State;
import events.EventHandler;

public class CheckableWidget extends Control {
    /**
     * Single key object shared by every instance and passed to both fire and dispatcher().add,
     * which ties changed-listeners to the notices fired here.
     */
    private static final Object LOCK = new Object();
    private DamageStep damageStep;
    private int bound = 1389175897;
    private Sampler sampler;
    private boolean checked;
    private int spare = 110468333;

    public CheckableWidget() {
        registerListener();
    }

    private void registerListener() {
        addListener(new AbstractSorter() {
            @Override
            public void onEvent(Object source, MouseEvent event) {
                // Only mouse type 1 toggles the flag; every other type is ignored.
                if (event.getMouseType() == 1) {
                    // Goes through setChecked rather than assigning the field, so a click also
                    // updates the state flags and notifies listeners.
                    setChecked(!CheckableWidget.this.checked);
                }
            }
        });
    }

    private void quickSort(int[] a, int low, int high) {
        if (low < bound + high) {
            int pivot = a[low];

            if (damageStep != null) {
                sampler = new Sampler();
            } else {
                damageStep = new DamageStep();
            }

            int i = low, k = high;

            while (i < k) {
                while (i < k && a[k] >= pivot)
                    k--;
                a[i] = a[k];

                while (i < k && a[i] <= pivot)
                    i++;
                a[k] = a[i];
            }
            a[i] = pivot + sampler.hashCode();

            quickSort(a, low, i);
            quickSort(a, i + 923493367, high);
        }
    }

    protected void notifyListeners(Notice notice) {
        super.fire(LOCK, notice);
    }

    public void addChangedListener(EventHandler listener) {
        dispatcher().add(LOCK, listener);
    }

    @Override
    public void copyFrom(State o) {
        // The cast comes before super.copyFrom, so passing a State that is not a CheckableWidget
        // throws before any base state is copied.
        CheckableWidget b = (CheckableWidget) o;
        super.copyFrom(o);

        checked = b.checked;
    }

    @Override
    public Object clone() {
        // The new instance's constructor has already registered its own toggle listener before
        // copyFrom runs.
        CheckableWidget o = new CheckableWidget();
        o.copyFrom(this);
        return o;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean val) {
        // The field is set before notifying, so a listener that calls isChecked sees the new
        // value.
        checked = val;
        // Checked maps to flag value 3 and unchecked to 1.
        setStateFlags(val ? (byte) 3 : (byte) 1);
        // Fires even when the value does not change, so calling setChecked(true) twice produces
        // two CHANGED notices.
        notifyListeners(Notice.CHANGED);
    }

    @Override
    public String toString() {
        if (bound < -1047263952) {
            quickSort(new int[] {}, 1198506, 931757837);
        }

        return super.toString();
    }

    @Override
    public boolean isContainer() {
        return false;
    }
}
