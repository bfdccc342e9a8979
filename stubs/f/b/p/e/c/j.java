// Stand-in for RxJava's FlowableMap (io.reactivex.internal.operators.flowable.FlowableMap): hands on to RxJava 2.
package f.b.p.e.c;

import f.b.f_2;
import f.b.o.b_2;

public class j<T, U> extends f_2<U> {
    public j(f_2<T> source, b_2<? super T, ? extends U> mapper) {
        super(source.flowable.<U>map(mapper::apply));
    }
}
