/*
 * Abstract control holding one EventHandler and an active flag, with a helper that hands events to
 * another control's handler.
 */
package events;

/**
 * A control with one handler, to which it sends its events as (sender, event).
 */
public abstract class BaseControl {
    private EventHandler handler;
    /** Set by activate. */
    protected boolean active;

    public EventHandler getHandler() {
        return handler;
    }

    public void setHandler(EventHandler handler) {
        this.handler = handler;
    }

    public void activate() {
        active = true;
    }

    /**
     * Sends event from sender to the handler of target; false when target has no handler.
     */
    protected boolean dispatch(Object sender, BaseControl target, Object event) {
        // The target's handler is used, not this control's, and neither control's active flag is
        // checked.
        EventHandler h = target.getHandler();
        if (h == null) {
            return false;
        }
        h.handleEvent(sender, event);
        return true;
    }
}
