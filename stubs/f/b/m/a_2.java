// Stand-in for RxJava's CompositeDisposable (io.reactivex.disposables.CompositeDisposable): hands on to RxJava 2.
package f.b.m;

import io.reactivex.disposables.CompositeDisposable;

public class a_2 {
    private final CompositeDisposable disposables = new CompositeDisposable();

    // add
    public boolean c(b_2 d) {
        return disposables.add(d);
    }

    // dispose
    public void a() {
        disposables.dispose();
    }
}
