// Stand-in for RxJava's FlowableDoAfterNext (io.reactivex.internal.operators.flowable.FlowableDoAfterNext): hands on to RxJava 2.
package f.b.p.e.c;

import f.b.f_2;
import f.b.o.a_2;

public class c_2<T> extends f_2<T> {
    public c_2(f_2<T> source, a_2<? super T> onAfterNext) {
        super(source.flowable.doAfterNext(onAfterNext::a));
    }
}
