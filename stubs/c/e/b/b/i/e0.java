// Stand-in for Play services' task implementation (com.google.android.gms.tasks.zzu): completes once,
// with a result or an exception; each listener is called once after completion, on its executor.
package c.e.b.b.i;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class e0<T> extends h<T> {

    private final Object lock = new Object();
    private boolean complete;
    private T result;
    private Exception exception;
    private final List<Runnable> waiting = new ArrayList<>();

    /** Completes the task with a result. A task completes only once. */
    public void setResult(T value) {
        synchronized (lock) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            result = value;
            complete = true;
        }
        runWaiting();
    }

    /** Completes the task with an exception. A task completes only once. */
    public void setException(Exception e) {
        synchronized (lock) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            exception = e;
            complete = true;
        }
        runWaiting();
    }

    @Override
    public boolean d() {
        synchronized (lock) {
            return complete && exception == null;
        }
    }

    @Override
    public T b() {
        synchronized (lock) {
            return result;
        }
    }

    @Override
    public h<T> a(Activity activity, final c_2<T> listener) {
        whenComplete(j.a, new Runnable() {
            @Override
            public void run() {
                listener.a(e0.this);
            }
        });
        return this;
    }

    /** addOnFailureListener: called only if the task failed. */
    public h<T> a(Executor executor, final d_2 listener) {
        whenComplete(executor, new Runnable() {
            @Override
            public void run() {
                if (exception != null) {
                    listener.a(exception);
                }
            }
        });
        return this;
    }

    /**
     * onSuccessTask: after success runs the continuation on the executor; the returned task ends as
     * the continuation's task ends. A failure is passed on without running it.
     */
    public <R> h<R> a(Executor executor, final g<T, R> continuation) {
        final e0<R> next = new e0<>();
        whenComplete(executor, new Runnable() {
            @Override
            public void run() {
                if (exception != null) {
                    next.setException(exception);
                    return;
                }
                final e0<R> inner;
                try {
                    inner = (e0<R>) continuation.a(result);
                } catch (Exception e) {
                    next.setException(e);
                    return;
                }
                inner.whenComplete(Runnable::run, new Runnable() {
                    @Override
                    public void run() {
                        if (inner.exception != null) {
                            next.setException(inner.exception);
                        } else {
                            next.setResult(inner.result);
                        }
                    }
                });
            }
        });
        return next;
    }

    private void whenComplete(final Executor executor, final Runnable action) {
        synchronized (lock) {
            if (!complete) {
                waiting.add(new Runnable() {
                    @Override
                    public void run() {
                        executor.execute(action);
                    }
                });
                return;
            }
        }
        executor.execute(action);
    }

    private void runWaiting() {
        List<Runnable> toRun;
        synchronized (lock) {
            toRun = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (Runnable r : toRun) {
            r.run();
        }
    }
}
