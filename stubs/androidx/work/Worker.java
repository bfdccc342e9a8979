// Stand-in for AndroidX WorkManager's Worker (androidx.work.Worker): doWork is run on the main looper.
package androidx.work;

import android.content.Context;

public abstract class Worker extends ListenableWorker {

    public Worker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public abstract ListenableWorker.Result doWork();
}
