/*
 * Single-method callback interface for a request's outcome.
 */
package device;

/**
 * Result of a network request: success and the server's answer (null on failure).
 */
public interface RequestCallback {
    void onResult(boolean success, String data);
}
