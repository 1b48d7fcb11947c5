// Stand-in for the Ignite service's remote API (an AIDL interface); the bridge only holds it.
package com.digitalturbine.ignite.cl.aidl;

public interface IIgniteServiceAPI {
}
