// Stand-in for RxJava's CompletableObserveOn (io.reactivex.internal.operators.completable.CompletableObserveOn): hands on to RxJava 2.
package f.b.p.e.a;

import f.b.k;

public class a_2 extends f.b.b_2 {
    public a_2(f.b.b_2 source, k scheduler) {
        super(source.completable.observeOn(scheduler.scheduler));
    }
}
