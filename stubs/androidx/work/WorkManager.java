// Stand-in for androidx.work's WorkManager: begin with a request, then enqueue; the queue is kept
// (getEnqueued) for the host. Nothing runs the work here: that needs WorkManager's own scheduler.
package androidx.work;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class WorkManager {
    private static final WorkManager INSTANCE = new WorkManager();
    private final List<OneTimeWorkRequest> pending = new ArrayList<>();
    private final List<OneTimeWorkRequest> enqueued = new ArrayList<>();

    private WorkManager() {
    }

    /** The instance. */
    public static WorkManager getInstance() {
        return INSTANCE;
    }

    /** Begins a chain with the request. */
    public synchronized WorkManager beginWith(OneTimeWorkRequest request) {
        pending.add(request);
        return this;
    }

    /** Enqueues the begun requests. */
    public synchronized void enqueue() {
        enqueued.addAll(pending);
        pending.clear();
    }

    public synchronized List<OneTimeWorkRequest> getEnqueued() {
        return Collections.unmodifiableList(new ArrayList<>(enqueued));
    }
}
