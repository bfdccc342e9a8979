// Stand-in for RxJava's CompletableObserver (io.reactivex.CompletableObserver).
package f.b;

public interface c_2 {
    // onSubscribe
    void a(f.b.m.b_2 d);

    // onComplete
    void a();

    // onError
    void a(Throwable e);
}
