package app.resources;

/**
 * The resources that caches are built on (TimerManager hands them to its ResourceCaches).
 */
public class Resources {
}
