// Stand-in for Play services' Task (com.google.android.gms.tasks.Task): the calls the app makes on a task.
package com.google.android.gms.tasks;

import android.app.Activity;

import java.util.concurrent.Executor;

public abstract class Task<T> {

    /** Completed with a result, not an exception. */
    public abstract boolean isSuccessful();

    /** The result the task completed with. */
    public abstract T getResult();

    /** Called once the task completes, on the main thread. */
    public abstract Task<T> addOnCompleteListener(Activity activity, OnCompleteListener<T> listener);

    /** Called only if the task failed. */
    public abstract Task<T> addOnFailureListener(Executor executor, OnFailureListener listener);

    /**
     * After success runs the continuation on the executor; the returned task ends as the
     * continuation's task ends. A failure is passed on without running it.
     */
    public abstract <R> Task<R> onSuccessTask(Executor executor, SuccessContinuation<T, R> continuation);
}
