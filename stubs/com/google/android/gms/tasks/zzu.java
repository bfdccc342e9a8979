// Stand-in for Play services' task implementation (com.google.android.gms.tasks.zzu): completes once,
// with a result or an exception; each listener is called once after completion, on its executor.
package com.google.android.gms.tasks;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class zzu<T> extends Task<T> {

    private boolean complete;
    private T result;
    private Exception exception;
    private final List<Runnable> waiting = new ArrayList<>();

    /** Completes the task with a result. */
    public void setResult(T value) {
        finish(value, null);
    }

    /** Completes the task with an exception. */
    public void setException(Exception e) {
        finish(null, e);
    }

    private void finish(T value, Exception e) {
        // A second completion overwrites the outcome and reruns the waiting actions in this stub,
        // while Play services throws.
        synchronized (this) {
            result = value;
            exception = e;
            complete = true;
        }
        // Once complete, nothing is added to waiting any more.
        for (Runnable r : waiting) {
            r.run();
        }
    }

    @Override
    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    @Override
    public synchronized T getResult() {
        // Before completion or after a failure this stub gives null, while Play services throws.
        return result;
    }

    @Override
    public Task<T> addOnCompleteListener(Activity activity, OnCompleteListener<T> listener) {
        // The activity is ignored in this stub, while Play services drops the listener once that
        // activity stops.
        whenComplete(TaskExecutors.MAIN_THREAD, () -> listener.onComplete(this));
        return this;
    }

    @Override
    public Task<T> addOnFailureListener(Executor executor, OnFailureListener listener) {
        whenComplete(executor, () -> {
            if (exception != null) {
                listener.onFailure(exception);
            }
        });
        return this;
    }

    @Override
    public <R> Task<R> onSuccessTask(Executor executor, SuccessContinuation<T, R> continuation) {
        zzu<R> next = new zzu<>();
        whenComplete(executor, () -> {
            if (exception != null) {
                next.setException(exception);
                return;
            }
            try {
                zzu<R> inner = (zzu<R>) continuation.then(result);
                inner.whenComplete(Runnable::run, () -> next.finish(inner.result, inner.exception));
            } catch (Exception e) {
                next.setException(e);
            }
        });
        return next;
    }

    private void whenComplete(Executor executor, Runnable action) {
        synchronized (this) {
            if (!complete) {
                waiting.add(() -> executor.execute(action));
                return;
            }
        }
        executor.execute(action);
    }
}
