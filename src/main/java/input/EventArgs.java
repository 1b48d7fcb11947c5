package input;

/**
 * Base of the event arguments that controls pass to their listeners.
 */
public class EventArgs {
}
