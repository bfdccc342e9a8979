// Stand-in for Play services' Tasks (com.google.android.gms.tasks.Tasks): tasks run on an executor or already done.
package com.google.android.gms.tasks;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class Tasks {

    /** Runs the callable on the executor and completes the task with its outcome. */
    public static <T> Task<T> call(Executor executor, Callable<T> callable) {
        zzu<T> task = new zzu<>();
        executor.execute(() -> {
            try {
                task.setResult(callable.call());
            } catch (Exception e) {
                task.setException(e);
            }
        });
        return task;
    }

    /** A task already completed with the result. */
    public static <T> Task<T> forResult(T result) {
        zzu<T> task = new zzu<>();
        task.setResult(result);
        return task;
    }
}
