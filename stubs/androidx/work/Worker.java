// Stand-in for androidx.work's Worker: a unit of background work and its Result.
package androidx.work;

import android.content.Context;

public abstract class Worker {
    /**
     * Both arguments are ignored; androidx.work's Worker keeps them.
     */
    public Worker(Context context, WorkerParameters params) {
    }

    public abstract Result doWork();

    public static final class Result {
        private static final Result SUCCESS = new Result();

        private Result() {
        }

        /** The work succeeded. */
        public static Result success() {
            return SUCCESS;
        }
    }
}
