/*
 * Groups the service API, its lifecycle, and a DrawBatch controller bound to this bridge.
 */
package ignite.bridge;

import com.digitalturbine.ignite.cl.aidl.IIgniteServiceAPI;

import ignite.control.DrawBatch;

import ignite.lifecycle.ServiceLifecycle;

public final class ServiceBridge {
    public ServiceLifecycle lifecycle;
    public DrawBatch controller;
    public IIgniteServiceAPI service;

    public ServiceBridge(IIgniteServiceAPI service, ServiceLifecycle lifecycle) {
        this.lifecycle = lifecycle;
        // service is still null while DrawBatch's constructor runs.
        controller = new DrawBatch(this);
        this.service = service;
    }
}
