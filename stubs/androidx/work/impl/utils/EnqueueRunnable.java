// Stand-in for AndroidX WorkManager's EnqueueRunnable (androidx.work.impl.utils.EnqueueRunnable): applies the continuation to the work manager's registry.
package androidx.work.impl.utils;

import androidx.work.impl.WorkContinuationImpl;

public class EnqueueRunnable implements Runnable {
    private final WorkContinuationImpl continuation;
    // the enqueue outcome: whether the requests were stored
    public boolean mOperation;

    public EnqueueRunnable(WorkContinuationImpl continuation) {
        this.continuation = continuation;
    }

    @Override
    public void run() {
        // Only updates the in-memory registry; AndroidX persists the work and schedules it.
        mOperation = continuation.mWorkManagerImpl.enqueueUnique(continuation.mName, continuation.mExistingWorkPolicy,
                continuation.mWork);
        continuation.mEnqueued = true;
    }
}
