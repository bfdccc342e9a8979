// Stand-in for RxJava's ExceptionHelper (io.reactivex.internal.util.ExceptionHelper): hands on to RxJava 2.
package f.b.p.h;

import io.reactivex.internal.util.ExceptionHelper;

public final class b_2 {
    // wrapOrThrow
    public static RuntimeException a(Throwable error) {
        return ExceptionHelper.wrapOrThrow(error);
    }
}
