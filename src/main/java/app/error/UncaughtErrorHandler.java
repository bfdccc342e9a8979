/*
 * RxJava error consumer that decides which undeliverable errors still crash the app. It unwraps
 * UndeliverableException to its cause and drops I/O, socket and interrupt errors. It passes
 * null-pointer, illegal-argument and illegal-state errors to the current thread's
 * uncaught-exception handler and ignores anything else.
 */
package app.error;

import com.bribedex.bananaalarm.Application;

import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.net.SocketException;

public class UncaughtErrorHandler implements Consumer {

    public UncaughtErrorHandler(Application application) {

    }

    @Override
    public void accept(Object o) {
        Throwable e = (Throwable) o;

        if (e instanceof UndeliverableException) {
            // If the wrapped cause is null, none of the instanceof tests below match and the error
            // is ignored.
            e = e.getCause();
        }

        // IO, 소켓, 인터럽트 애러는 익셉션으로 다루지 않는다.
        if (e instanceof IOException || e instanceof SocketException || e instanceof InterruptedException) {
            return;
        }

        if (e instanceof NullPointerException || e instanceof IllegalArgumentException) {
            Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        } else if (e instanceof IllegalStateException) {
            Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
