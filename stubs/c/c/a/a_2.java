// Stand-in for Crashlytics (com.crashlytics.android.Crashlytics): crash reporting can't run here, so
// log messages and exceptions go to android.util.Log.
package c.c.a;

import android.util.Log;

public final class a_2 {

    private static final String TAG = "CrashLog";

    private a_2() {
    }

    /** log. */
    public static void a(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    /** logException. */
    public static void a(Throwable throwable) {
        Log.e(TAG, "Logged exception", throwable);
    }
}
