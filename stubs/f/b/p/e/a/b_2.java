// Stand-in for RxJava's CompletableTimer (io.reactivex.internal.operators.completable.CompletableTimer): hands on to RxJava 2.
package f.b.p.e.a;

import java.util.concurrent.TimeUnit;

import f.b.k;

import io.reactivex.Completable;

public class b_2 extends f.b.b_2 {
    public b_2(long delay, TimeUnit unit, k scheduler) {
        super(Completable.timer(delay, unit, scheduler.scheduler));
    }
}
