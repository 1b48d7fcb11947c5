// Stand-in for the ad SDK's load callback; the adapter only hands it on.
package loader;

public interface AdLoadCallback {
}
