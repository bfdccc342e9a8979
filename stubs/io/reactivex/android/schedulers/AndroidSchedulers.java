// Stand-in for RxAndroid's AndroidSchedulers (io.reactivex.android.schedulers.AndroidSchedulers): an RxJava 2 scheduler on the main Looper.
package io.reactivex.android.schedulers;

import com.google.android.gms.tasks.TaskExecutors;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

public final class AndroidSchedulers {
    // TaskExecutors.MAIN_THREAD posts each task to a Handler on the main Looper.
    private static final Scheduler MAIN_THREAD = Schedulers.from(TaskExecutors.MAIN_THREAD);

    public static Scheduler mainThread() {
        return MAIN_THREAD;
    }
}
