/*
 * Creates one partial wake lock with wake-up and on-after-release flags and acquires it without a
 * timeout. The lock is kept in a static field, and later calls return early while that field is
 * non-null.
 */
package app.version;

import android.content.Context;
import android.os.PowerManager;

public class WakeLockHelper {

    public static PowerManager.WakeLock wakeLock;

    public static void acquireWakeLock(Context context) {
        if (wakeLock != null) {
            return;
        }
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(
                PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE,
                "banana_alarm:wakelock");
        wakeLock.acquire();
    }
}
