// Stand-in for AndroidX WorkManager's task executor (androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor): runs each task at once on the calling thread.
package androidx.work.impl.utils.taskexecutor;

import java.util.concurrent.Executor;

public class WorkManagerTaskExecutor {
    /**
     * Runs inline here; AndroidX uses background threads.
     */
    public final Executor mBackgroundExecutor = Runnable::run;
}
