// Stand-in for Play services' task implementation (com.google.android.gms.tasks.zzu): completes once,
// with a result or an exception; each listener is called once after completion, on its executor.
package c.e.b.b.i;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class e0<T> extends h<T> {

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
    public synchronized boolean d() {
        return complete && exception == null;
    }

    @Override
    public synchronized T b() {
        return result;
    }

    @Override
    public h<T> a(Activity activity, c_2<T> listener) {
        whenComplete(j.a, () -> listener.a(this));
        return this;
    }

    /** addOnFailureListener: called only if the task failed. */
    public h<T> a(Executor executor, d_2 listener) {
        whenComplete(executor, () -> {
            if (exception != null) {
                listener.a(exception);
            }
        });
        return this;
    }

    /**
     * onSuccessTask: after success runs the continuation on the executor; the returned task ends as
     * the continuation's task ends. A failure is passed on without running it.
     */
    public <R> h<R> a(Executor executor, g<T, R> continuation) {
        e0<R> next = new e0<>();
        whenComplete(executor, () -> {
            if (exception != null) {
                next.setException(exception);
                return;
            }
            try {
                e0<R> inner = (e0<R>) continuation.a(result);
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
