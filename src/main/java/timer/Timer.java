/*
 * Nothing fires on its own: each tick call compares the wall clock with lastTime. A state-2 timer
 * moves lastTime to now, so its next period counts from that firing. In any other state the timer
 * is marked stopped, and write then saves it as state 0. The listener always gets the state as it
 * was before the tick. When needDestroy is set, the TimerManager is asked to remove the timer by
 * id after every firing.
 */
package timer;

import java.io.DataOutputStream;

/**
 * A countdown of some seconds from its last time. State 0 waits, 1 counts down once, 2 counts
 * down again after each expiry. On expiry the listener is told; a timer that needs destroying is
 * then removed from its manager. recoverType names how the time is recovered after a restart.
 */
public class Timer {

    private final TimerManager manager;
    private final int id;
    private int seconds;
    private final boolean needDestroy;
    private int state;
    /**
     * Epoch milliseconds at which the current period started, compared with
     * System.currentTimeMillis in tick.
     */
    private long lastTime;
    private final String recoverType;
    private boolean stopped;
    private TimerListener listener;

    public Timer(TimerManager manager, int id, int seconds, boolean needDestroy, int state, long lastTime,
            String recoverType) {
        this.manager = manager;
        this.id = id;
        this.seconds = seconds;
        this.needDestroy = needDestroy;
        this.state = state;
        this.lastTime = lastTime;
        this.recoverType = recoverType;
    }

    public void setListener(TimerListener listener) {
        this.listener = listener;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }

    public boolean isStopped() {
        return stopped;
    }

    public void tick() {
        long now = System.currentTimeMillis();
        // The product is taken in long so a large seconds value does not overflow int; with
        // seconds 5 and lastTime 1000, the timer first fires on a tick where now is 6000 or more.
        if (now - lastTime < seconds * 1000L)
            return;
        // Captured before state handling, so the listener learns which state fired even when the
        // timer is about to be marked stopped.
        int flag = state;
        if (state == 2)
            lastTime = now;
        else
            stopped = true;
        if (listener != null)
            listener.onTick(this, flag);
        if (needDestroy)
            manager.remove(id);
    }

    /**
     * Clearing the listener means later ticks call no one; this does not remove the timer from its
     * manager.
     */
    public void destroy() {
        stopped = true;
        listener = null;
    }

    /**
     * Layout: id, state, needDestroy, seconds, lastTime, recoverType (as TimerSerializer reads). A
     * state-1 timer that has fired is saved in state 0, so it does not fire again after a restart.
     */
    public void write(DataOutputStream dos) throws Exception {
        dos.writeInt(id);
        dos.writeInt(stopped ? 0 : state);
        dos.writeBoolean(needDestroy);
        dos.writeInt(seconds);
        dos.writeLong(lastTime);
        // Null is written as an empty string because writeUTF throws on null.
        dos.writeUTF(recoverType == null ? "" : recoverType);
    }
}
