package app.input;

/**
 * The renderer that a view state draws with.
 */
public class Cursor {
}
