/*
 * Keeps the ServiceBridge passed to its constructor in a final field.
 */
package ignite.control;

import ignite.bridge.ServiceBridge;

/**
 * The controller of a ServiceBridge; it reaches the service through the bridge.
 */
public class DrawBatch {
    private final ServiceBridge bridge;

    public DrawBatch(ServiceBridge bridge) {
        this.bridge = bridge;
    }
}
