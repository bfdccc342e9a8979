// Stand-in for RxJava's Completable (io.reactivex.Completable): hands on to RxJava 2.
package f.b;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

public class b_2 {
    // The real RxJava completable this one stands for.
    public final Completable completable;

    protected b_2(Completable completable) {
        this.completable = completable;
    }

    // subscribe
    public void a(c_2 observer) {
        completable.subscribe(new CompletableObserver() {
            @Override
            public void onSubscribe(Disposable d) {
                observer.a(new f.b.m.c_2(d::dispose));
            }

            @Override
            public void onComplete() {
                observer.a();
            }

            @Override
            public void onError(Throwable e) {
                observer.a(e);
            }
        });
    }
}
