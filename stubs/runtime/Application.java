// Stand-in for the engine's application interface (the platform it runs on, shutting it down).
package runtime;

public interface Application {
    enum Type {
        Android, Desktop, iOS
    }

    Type getType();

    /** Ends the application. */
    void shutdown();
}
