package app.model;

/**
 * A value kept by name in a control's objects map (named tasks).
 */
public interface Entry {
}
