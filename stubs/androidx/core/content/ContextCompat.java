// Stand-in for AndroidX ContextCompat (androidx.core.content.ContextCompat): the framework permission check.
package androidx.core.content;

import android.content.Context;

public class ContextCompat {

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
