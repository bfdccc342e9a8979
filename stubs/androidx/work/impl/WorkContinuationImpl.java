// Stand-in for AndroidX WorkManager's WorkContinuationImpl (androidx.work.impl.WorkContinuationImpl): unique work waiting to be enqueued.
package androidx.work.impl;

import androidx.work.ExistingWorkPolicy;
import androidx.work.PeriodicWorkRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Accepts only periodic requests and has no enqueue method, unlike AndroidX, whose class takes any
 * work request and enqueues itself.
 */
public class WorkContinuationImpl {
    public static String TAG = "WorkContinuationImpl";

    public final WorkManagerImpl mWorkManagerImpl;
    public final String mName;
    public final ExistingWorkPolicy mExistingWorkPolicy;
    public final List<? extends PeriodicWorkRequest> mWork;
    // the request ids
    public final List<String> mIds = new ArrayList<>();
    public boolean mEnqueued;
    // the enqueue outcome: whether the requests were stored
    public boolean mOperation;

    public WorkContinuationImpl(WorkManagerImpl workManagerImpl, String name, ExistingWorkPolicy existingWorkPolicy,
                                List<? extends PeriodicWorkRequest> work) {
        this.mWorkManagerImpl = workManagerImpl;
        this.mName = name;
        this.mExistingWorkPolicy = existingWorkPolicy;
        this.mWork = work;
        for (PeriodicWorkRequest request : work) {
            mIds.add(request.mId.toString());
        }
    }
}
