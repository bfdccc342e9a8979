// Stand-in for RxJava's Schedulers (io.reactivex.schedulers.Schedulers): hands on to RxJava 2.
package f.b.r;

import f.b.k;

import io.reactivex.schedulers.Schedulers;

public final class a_2 {
    public static final k a = new k(Schedulers.computation());
    public static final k b = new k(Schedulers.io());
    public static final k c_4 = new k(Schedulers.newThread());
}
