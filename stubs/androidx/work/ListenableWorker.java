// Stand-in for AndroidX WorkManager's ListenableWorker (androidx.work.ListenableWorker): holds the app context; a_2 is the Result.
package androidx.work;

import android.content.Context;

public abstract class ListenableWorker {
    // the application context
    public final Context b_4;

    public ListenableWorker(Context appContext, WorkerParameters workerParams) {
        this.b_4 = appContext;
    }

    // Result
    public abstract static class a_2 {

        // the result returned while the alarm sound service runs
        public static class b_2 extends a_2 {
        }

        // the normal outcome
        public static class c_2 extends a_2 {
        }
    }
}
