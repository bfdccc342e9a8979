// Stand-in for RxJava's Flowable (io.reactivex.Flowable): hands on to RxJava 2.
package f.b;

import java.util.concurrent.TimeUnit;

import io.reactivex.Flowable;

public class f_2<T> {
    // The real RxJava flow this one stands for.
    public final Flowable<T> flowable;

    protected f_2(Flowable<T> flowable) {
        this.flowable = flowable;
    }

    // fromIterable
    public static <T> f_2<T> a(Iterable<? extends T> source) {
        return new f_2<T>(Flowable.fromIterable(source));
    }

    // just
    public static <T> f_2<T> a(T item) {
        return new f_2<T>(Flowable.just(item));
    }

    // interval, on the computation scheduler
    public static f_2<Long> a(long initialDelay, long period, TimeUnit unit) {
        return new f_2<Long>(Flowable.interval(initialDelay, period, unit));
    }

    // flatMap
    public <R> f_2<R> a(f.b.o.b_2<? super T, ? extends f_2<? extends R>> mapper) {
        return new f_2<R>(flowable.<R>flatMap(t -> mapper.apply(t).flowable));
    }

    // filter
    public f_2<T> a(f.b.o.c_2<? super T> predicate) {
        return new f_2<T>(flowable.filter(predicate::a));
    }

    // subscribeOn
    public f_2<T> b(k scheduler) {
        return new f_2<T>(flowable.subscribeOn(scheduler.scheduler));
    }

    // observeOn
    public f_2<T> a(k scheduler) {
        return new f_2<T>(flowable.observeOn(scheduler.scheduler));
    }

    // subscribe
    public void a(f.b.q.a_2<? super T> subscriber) {
        flowable.subscribe(subscriber);
    }
}
