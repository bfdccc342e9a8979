// Stand-in for AndroidX WorkManager's PeriodicWorkRequest (androidx.work.PeriodicWorkRequest) and its Builder.
package androidx.work;

import androidx.work.impl.model.WorkSpec;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class PeriodicWorkRequest {
    public final UUID mId;
    public final WorkSpec mWorkSpec;

    // a snapshot of the builder: its id and its current work spec
    public PeriodicWorkRequest(Builder builder) {
        mId = builder.mId;
        mWorkSpec = builder.mWorkSpec;
    }

    public static class Builder {
        public boolean mBackoffCriteriaSet;
        public UUID mId;
        public WorkSpec mWorkSpec;
        public final Set<String> mTags = new HashSet<>();

        public Builder(Class<? extends ListenableWorker> workerClass, long repeatInterval, TimeUnit repeatIntervalTimeUnit) {
            mId = UUID.randomUUID();
            mWorkSpec = new WorkSpec(mId.toString(), workerClass);
            // No 15-minute minimum is applied, unlike WorkManager, which raises shorter intervals
            // to it.
            mWorkSpec.intervalDuration = repeatIntervalTimeUnit.toMillis(repeatInterval);
        }
    }
}
