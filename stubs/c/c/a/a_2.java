// Stand-in for Crashlytics (com.crashlytics.android.Crashlytics): crash reporting can't run here, so
// log messages and exceptions go to android.util.Log.
package c.c.a;

import android.util.Log;

public final class a_2 {

    private static final String TAG = "CrashLog";

    /** log. */
    public static void a(String message) {
        Log.d(TAG, message);
    }

    /** logException. */
    public static void a(Throwable throwable) {
        Log.e(TAG, "Logged exception", throwable);
    }
}
