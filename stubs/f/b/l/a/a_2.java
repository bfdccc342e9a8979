// Stand-in for RxAndroid's AndroidSchedulers (io.reactivex.android.schedulers.AndroidSchedulers): an RxJava 2 scheduler on the main Looper.
package f.b.l.a;

import c.e.b.b.i.j;

import f.b.k;

import io.reactivex.schedulers.Schedulers;

public final class a_2 {
    // j.a posts each task to a Handler on the main Looper.
    private static final k MAIN_THREAD = new k(Schedulers.from(j.a));

    // mainThread
    public static k a() {
        return MAIN_THREAD;
    }
}
