// Stand-in for AndroidX GestureDetectorCompat (androidx.core.view.GestureDetectorCompat): wraps the framework GestureDetector.
package androidx.core.view;

import android.content.Context;
import android.view.GestureDetector;

public class GestureDetectorCompat {
    private final GestureDetector detector;

    public GestureDetectorCompat(Context context, GestureDetector.OnGestureListener listener) {
        // This stub has no onTouchEvent, so the detector never receives events.
        detector = new GestureDetector(context, listener);
    }
}
