// Stand-in for AndroidX ContextCompat (androidx.core.content.ContextCompat): the framework permission check and foreground service start.
package androidx.core.content;

import android.content.Context;
import android.content.Intent;

public class ContextCompat {

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }

    public static void startForegroundService(Context context, Intent intent) {
        // This needs API 26 here; AndroidX falls back to startService on older platforms.
        context.startForegroundService(intent);
    }
}
