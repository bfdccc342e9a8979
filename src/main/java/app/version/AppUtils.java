/*
 * Collects independent static helpers: looking up and comparing the app version, formatting
 * numbers and dates by the device language, routing RxJava errors, building a pinned TLS socket
 * factory and registering a shutdown hook. formatDate chains getCurrentLanguage, getDatePattern
 * and localeForLanguage to choose both pattern and locale. reportError is the only method with
 * shared state; it reads the static errorHandler field, which callers set to receive errors.
 */
package app.version;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.crashlytics.android.core.CrashlyticsPinningInfoProvider;

import io.fabric.sdk.android.services.common.ExecutorShutdownHook;
import io.fabric.sdk.android.services.network.PinningTrustManager;
import io.fabric.sdk.android.services.network.SystemKeyStore;
import io.reactivex.Flowable;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.OnErrorNotImplementedException;
import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.util.ExceptionHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

public class AppUtils {

    /**
     * Returns null when the package lookup fails; the stack trace is printed instead of being
     * rethrown.
     */
    public static String getAppVersionName(Context context) {
        String versionName = null;

        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = pInfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionName;
    }

    /**
     * Pads values below 10 with one leading zero, so 7 gives "07" and 12 gives "12".
     */
    public static String formatTwoDigits(int number) {
        return number < 10 ? "0" + number : String.valueOf(number);
    }

    /**
     * Rounds up to a power of two by taking the bit length of val - 1. Example: val 5 gives 4,
     * which has 29 leading zeros, so the shift is 32 - 29 = 3 and the result is 8. val 8 also
     * gives 8. val 1 gives 1 << 0 = 1.
     */
    public static int nextPowerOfTwo(int val) {
        return 1 << (32 - Integer.numberOfLeadingZeros(val - 1));
    }

    /**
     * String.compareTo compares the names character by character, so the result is true when the
     * target name sorts after the installed one. A null installed name makes compareTo throw
     * NullPointerException.
     */
    public static boolean isNewerVersion(String targetVersionName, Context context) {
        String currentVersionName = getAppVersionName(context);
        return targetVersionName.compareTo(currentVersionName) > 0;
    }

    /**
     * Rethrows only VirtualMachineError, ThreadDeath and LinkageError; any other Throwable returns
     * normally for the caller to handle.
     */
    public static void throwIfFatal(Throwable t) {
        if (t instanceof VirtualMachineError) {
            throw (VirtualMachineError) t;
        } else if (t instanceof ThreadDeath) {
            throw (ThreadDeath) t;
        } else if (t instanceof LinkageError) {
            throw (LinkageError) t;
        }
    }

    /**
     * Registers a JVM shutdown hook thread that runs ExecutorShutdownHook on the given service
     * with a 2-second termination timeout. The thread name includes name so the hook can be
     * identified.
     */
    public static final void addDelayedShutdownHook(final String name, final ExecutorService service) {
        long terminationTimeoutInSeconds = 2L;
        TimeUnit timeUnit = TimeUnit.SECONDS;

        Runtime.getRuntime().addShutdownHook(new Thread(new ExecutorShutdownHook(name, service, terminationTimeoutInSeconds, timeUnit),
                "Crashlytics Shutdown Hook for " + name));
    }

    /**
     * Builds a TLS context whose only trust manager is a PinningTrustManager over the provider's
     * key store stream and password. Passing null key managers and a null SecureRandom makes
     * SSLContext use its defaults for those. Any failure, checked or not, leaves through
     * sneakyRethrow.
     */
    public static final SSLSocketFactory createTlsSocketFactory(CrashlyticsPinningInfoProvider pinningInfoProvider) {
        try {
            final SSLContext sslContext = SSLContext.getInstance("TLS");
            final SystemKeyStore keyStore = new SystemKeyStore(pinningInfoProvider.pinningInfo.getKeyStoreStream(),
                    pinningInfoProvider.pinningInfo.getKeyStorePassword());
            sslContext.init(null, new TrustManager[]{new PinningTrustManager(keyStore, pinningInfoProvider)}, null);
            return sslContext.getSocketFactory();
        } catch (Throwable e) {
            throw sneakyRethrow(e);
        }
    }

    /**
     * T is inferred as RuntimeException at the call site, so a checked exception passes through
     * without being declared. The method always throws; the return type only lets callers write
     * throw in front of the call.
     */
    private static <T extends Throwable> RuntimeException sneakyRethrow(final Throwable t) throws T {
        throw (T) t;
    }

    public static <T> Flowable<T> wrapFlowable(Flowable<T> f) {
        return f;
    }

    /**
     * Classifies by range: 200-299 and 400-499 give 0; 300-399 and every other value give 1.
     * Example: 404 gives 0, while 302 and 500 give 1.
     */
    public static int getStatusCategory(int status) {
        return status >= 200 && status <= 299 ? 0 : status >= 300 && status <= 399 ? 1 : status >= 400 && status <= 499 ? 0 : 1;
    }

    /**
     * Subtracts 12 only above 12, so 15 gives 3 while 0 through 12 are returned unchanged.
     */
    public static int to12Hour(int hour) {
        return hour > 12 ? hour - 12 : hour;
    }

    public static <T> T requireNonNull(T obj, String message) {
        if (obj == null) {
            throw new NullPointerException(message);
        }
        return obj;
    }

    /**
     * Fails fast with "run is null" before Disposables.fromRunnable wraps the runnable.
     */
    public static Disposable fromRunnable(Runnable run) {
        ObjectHelper.requireNonNull(run, "run is null");
        return Disposables.fromRunnable(run);
    }

    /**
     * A null result fails the ObjectHelper check inside the try, so that failure also goes through
     * ExceptionHelper.wrapOrThrow along with any exception thrown by the callable.
     */
    public static Scheduler callScheduler(Callable<Scheduler> s) {
        try {
            Scheduler scheduler = s.call();
            ObjectHelper.requireNonNull(scheduler, "Scheduler Callable result can't be null");
            return scheduler;
        } catch (Throwable t) {
            throw ExceptionHelper.wrapOrThrow(t);
        }
    }

    /**
     * Volatile, so a handler set on one thread is seen by reportError on any other.
     */
    public static volatile Consumer<? super Throwable> errorHandler;

    /**
     * null becomes a NullPointerException, and types outside the listed ones are wrapped in
     * UndeliverableException. errorHandler is read once, so a concurrent change does not affect
     * this call.
     */
    public static void reportError(Throwable e) {

        Consumer<? super Throwable> f = errorHandler;

        if (e == null) {
            e = new NullPointerException("onError called with null. Null values are generally not allowed in 2.x operators and sources.");
        } else {
            boolean check;
            check = e instanceof OnErrorNotImplementedException
                    || e instanceof IllegalStateException
                    || e instanceof NullPointerException
                    || e instanceof IllegalArgumentException
                    || e instanceof CompositeException;

            if (!check) {
                e = new UndeliverableException(e);
            }
        }
        // When the handler accepts the error the method returns. If the handler itself throws,
        // that exception is printed and passed to the current thread's uncaught-exception handler,
        // and then e is reported the same way below.
        if (f != null) {
            try {
                f.accept(e);
                return;
            } catch (Throwable e1) {
                e1.printStackTrace();
                Thread currentThread = Thread.currentThread();
                currentThread.getUncaughtExceptionHandler().uncaughtException(currentThread, e1);
            }
        }

        e.printStackTrace();
        Thread currentThread = Thread.currentThread();
        currentThread.getUncaughtExceptionHandler().uncaughtException(currentThread, e);
    }

    /**
     * Only "ko" maps to Korean; every other language, including unknown codes, gets Locale.US.
     */
    public static Locale localeForLanguage(String language) {
        switch (language) {
            case "ko":
                return Locale.KOREAN;
            case "ja":
                return Locale.US;

            case "en":
                return Locale.US;
            default:
                return Locale.US;
        }
    }

    /**
     * English puts month and day before the year; every other language, including unknown codes,
     * starts with the year. Each pattern ends with the abbreviated weekday.
     */
    public static String getDatePattern(String language) {
        switch (language) {
            case "ko":
                return "yyyy.MM.dd.EEE";

            case "ja":
                return "yyyy.MM.dd.EEE";

            case "en":
                return "MM.dd.yyyy.EEE";
            default:
                return "yyyy.MM.dd.EEE";
        }
    }

    public static String getCurrentLanguage() {

        return Locale.getDefault().getLanguage();
    }

    /**
     * month counts from 0 for January, as Calendar.MONTH does. The time of day stays as now, which
     * the date-only pattern does not show.
     */
    public static String formatDate(int year, int month, int day) {
        String language = AppUtils.getCurrentLanguage();
        SimpleDateFormat mdformat = new SimpleDateFormat(AppUtils.getDatePattern(language), AppUtils.localeForLanguage(language));

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);

        Date newDate = calendar.getTime();
        return mdformat.format(newDate);
    }
}
