// Stand-in for androidx.work's WorkerParameters (what WorkManager hands a worker it creates).
package androidx.work;

public final class WorkerParameters {
}
