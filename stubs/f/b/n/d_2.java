// Stand-in for RxJava's UndeliverableException (io.reactivex.exceptions.UndeliverableException).
package f.b.n;

public class d_2 extends IllegalStateException {
    public d_2(Throwable cause) {
        super(cause);
    }
}
