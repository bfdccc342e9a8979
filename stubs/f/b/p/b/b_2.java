// Stand-in for RxJava's ObjectHelper (io.reactivex.internal.functions.ObjectHelper): hands on to RxJava 2.
package f.b.p.b;

import io.reactivex.internal.functions.ObjectHelper;

public final class b_2 {
    // requireNonNull
    public static <T> T a(T object, String message) {
        return ObjectHelper.requireNonNull(object, message);
    }
}
