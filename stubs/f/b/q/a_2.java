// Stand-in for RxJava's DisposableSubscriber (io.reactivex.subscribers.DisposableSubscriber): hands on to RxJava 2.
package f.b.q;

import io.reactivex.subscribers.DisposableSubscriber;

public abstract class a_2<T> extends DisposableSubscriber<T> implements f.b.m.b_2 {

    // onNext
    public abstract void a(T t);

    // onError
    public abstract void a(Throwable t);

    // onComplete
    public abstract void a();

    @Override
    public void onNext(T t) {
        a(t);
    }

    @Override
    public void onError(Throwable t) {
        a(t);
    }

    @Override
    public void onComplete() {
        a();
    }
}
