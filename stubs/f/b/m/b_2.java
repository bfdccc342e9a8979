// Stand-in for RxJava's Disposable (io.reactivex.disposables.Disposable).
package f.b.m;

import io.reactivex.disposables.Disposable;

public interface b_2 extends Disposable {
}
