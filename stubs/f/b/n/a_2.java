// Stand-in for RxJava's CompositeException (io.reactivex.exceptions.CompositeException).
package f.b.n;

public class a_2 extends RuntimeException {
}
