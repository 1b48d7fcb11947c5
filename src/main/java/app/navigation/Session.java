/*
 * A base callback class whose onComplete does nothing unless a subclass overrides it.
 */
package app.navigation;

/**
 * Callback of a guide route started by RouteNavigator.activateAt: onComplete runs each time the
 * route's current match completes.
 */
public abstract class Session {

	public void onComplete() {
	}
}
