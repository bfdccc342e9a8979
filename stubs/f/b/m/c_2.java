// Stand-in for RxJava's RunnableDisposable (io.reactivex.disposables.RunnableDisposable): hands on to RxJava 2.
package f.b.m;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

public class c_2 implements b_2 {
    private final Disposable d;

    public c_2(Runnable run) {
        d = Disposables.fromRunnable(run);
    }

    @Override
    public void dispose() {
        d.dispose();
    }

    @Override
    public boolean isDisposed() {
        return d.isDisposed();
    }
}
