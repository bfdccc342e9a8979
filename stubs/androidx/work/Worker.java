// Stand-in for AndroidX WorkManager's Worker (androidx.work.Worker): d() is doWork, run on the main looper.
package androidx.work;

import android.content.Context;

public abstract class Worker extends ListenableWorker {

    public Worker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    // doWork
    public abstract ListenableWorker.a_2 d();
}
