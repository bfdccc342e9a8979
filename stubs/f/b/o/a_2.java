// Stand-in for RxJava's Consumer (io.reactivex.functions.Consumer).
package f.b.o;

public interface a_2<T> {
    // accept
    void a(T t) throws Exception;
}
