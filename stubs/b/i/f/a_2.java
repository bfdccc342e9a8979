// Stand-in for AndroidX ContextCompat under its shortened name (b.i.f.a_2): starts a foreground service.
package b.i.f;

import android.content.Context;
import android.content.Intent;

public class a_2 {

    // startForegroundService
    public static void a(Context context, Intent intent) {
        context.startForegroundService(intent);
    }
}
