// Stand-in for RxJava's Function (io.reactivex.functions.Function).
package f.b.o;

public interface b_2<T, R> {
    R apply(T t) throws Exception;
}
