// Stand-in for androidx.work's OneTimeWorkRequest: a request to run a worker class once.
package androidx.work;

public final class OneTimeWorkRequest {
    private final Class<? extends Worker> workerClass;

    /**
     * No id is made here, unlike androidx.work, where every WorkRequest has a UUID.
     */
    private OneTimeWorkRequest(Class<? extends Worker> workerClass) {
        this.workerClass = workerClass;
    }

    public Class<? extends Worker> getWorkerClass() {
        return workerClass;
    }

    public static final class Builder {
        private final Class<? extends Worker> workerClass;

        public Builder(Class<? extends Worker> workerClass) {
            this.workerClass = workerClass;
        }

        /** Builds the request. */
        public OneTimeWorkRequest build() {
            return new OneTimeWorkRequest(workerClass);
        }
    }
}
