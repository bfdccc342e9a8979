// Stand-in for Play services' SuccessContinuation (com.google.android.gms.tasks.SuccessContinuation).
package com.google.android.gms.tasks;

public interface SuccessContinuation<TIn, TOut> {

    Task<TOut> then(TIn result) throws Exception;
}
