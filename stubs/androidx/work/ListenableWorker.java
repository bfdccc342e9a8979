// Stand-in for AndroidX WorkManager's ListenableWorker (androidx.work.ListenableWorker): holds the app context.
package androidx.work;

import android.content.Context;

public abstract class ListenableWorker {
    private final Context mAppContext;

    public ListenableWorker(Context appContext, WorkerParameters workerParams) {
        // workerParams is ignored here; AndroidX keeps it for getId, getInputData and the rest.
        this.mAppContext = appContext;
    }

    public final Context getApplicationContext() {
        return mAppContext;
    }

    public abstract static class Result {

        // the result returned while the alarm sound service runs
        public static class Retry extends Result {
        }

        // the normal outcome
        public static class Success extends Result {
        }
    }
}
