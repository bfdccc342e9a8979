// Stand-in for RxJava's OnErrorNotImplementedException (io.reactivex.exceptions.OnErrorNotImplementedException).
package f.b.n;

public class b_2 extends RuntimeException {
}
