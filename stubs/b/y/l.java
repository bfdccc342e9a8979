// Stand-in for AndroidX WorkManager's Logger (b.y.l): writes to android.util.Log.
package b.y;

import android.util.Log;

public class l {
    private static final l INSTANCE = new l();

    public static l a() {
        return INSTANCE;
    }

    // debug
    public void d(String tag, String message) {
        Log.d(tag, message);
    }
}
