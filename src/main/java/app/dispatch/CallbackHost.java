/*
 * Final, with a private constructor, so it cannot be created from outside; it adds nothing to
 * DataSource.
 */
package app.dispatch;

/**
 * Form's name for the UI addin: CallbackHost.instance() is DataSource.instance().
 */
final class CallbackHost extends DataSource {
    private CallbackHost() {
    }
}
