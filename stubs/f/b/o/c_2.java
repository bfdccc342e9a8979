// Stand-in for RxJava's Predicate (io.reactivex.functions.Predicate).
package f.b.o;

public interface c_2<T> {
    // test
    boolean a(T t) throws Exception;
}
