// Stand-in for Play services' SuccessContinuation (com.google.android.gms.tasks.SuccessContinuation).
package c.e.b.b.i;

public interface g<TIn, TOut> {

    h<TOut> a(TIn result) throws Exception;
}
