// Stand-in for AndroidX GestureDetectorCompat (b.i.l.c_2): wraps the framework GestureDetector.
package b.i.l;

import android.content.Context;
import android.view.GestureDetector;

public class c_2 {
    private final GestureDetector detector;

    public c_2(Context context, GestureDetector.OnGestureListener listener) {
        detector = new GestureDetector(context, listener);
    }
}
