// Stand-in for AndroidX WorkManager's WorkerParameters (androidx.work.WorkerParameters): only handed to the worker.
package androidx.work;

/**
 * Carries no id, input data or tags, unlike the AndroidX class.
 */
public class WorkerParameters {
}
