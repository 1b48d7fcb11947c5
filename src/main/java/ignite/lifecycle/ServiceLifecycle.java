package ignite.lifecycle;

/**
 * The lifecycle that a ServiceBridge is bound to.
 */
public interface ServiceLifecycle {
}
