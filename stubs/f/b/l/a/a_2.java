// Stand-in for RxAndroid's AndroidSchedulers (io.reactivex.android.schedulers.AndroidSchedulers): an RxJava 2 scheduler on the main Looper.
package f.b.l.a;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import f.b.k;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.TimeUnit;

public final class a_2 {
    private static final k MAIN_THREAD = new k(new MainThreadScheduler());

    // mainThread
    public static k a() {
        return MAIN_THREAD;
    }

    // Posts work to a Handler on the main Looper; delays and "now" use the looper's uptime clock.
    private static final class MainThreadScheduler extends Scheduler {
        @Override
        public Worker createWorker() {
            return new MainThreadWorker(new Handler(Looper.getMainLooper()));
        }

        @Override
        public long now(TimeUnit unit) {
            return unit.convert(SystemClock.uptimeMillis(), TimeUnit.MILLISECONDS);
        }
    }

    private static final class MainThreadWorker extends Scheduler.Worker {
        private final Handler handler;
        private volatile boolean disposed;

        MainThreadWorker(Handler handler) {
            this.handler = handler;
        }

        @Override
        public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
            if (disposed) {
                return Disposables.disposed();
            }
            final Runnable work = RxJavaPlugins.onSchedule(run);
            // A fresh Runnable per task, so cancelling one task leaves the others posted.
            final Runnable task = () -> work.run();
            // The worker is the token, so dispose() removes everything it posted.
            handler.postAtTime(task, this, SystemClock.uptimeMillis() + unit.toMillis(delay));
            if (disposed) {
                handler.removeCallbacks(task);
                return Disposables.disposed();
            }
            return Disposables.fromRunnable(() -> handler.removeCallbacks(task));
        }

        @Override
        public long now(TimeUnit unit) {
            return unit.convert(SystemClock.uptimeMillis(), TimeUnit.MILLISECONDS);
        }

        @Override
        public void dispose() {
            disposed = true;
            handler.removeCallbacksAndMessages(this);
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }
}
