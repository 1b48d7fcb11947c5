/*
 * A releasable callback that receives the id of a finished route.
 */
package app.navigation;

import lifecycle.Releasable;

/**
 * Told when a route of the guide is done.
 */
public interface RouteHandler extends Releasable {
    void trigger(int routeId);
}
