// Stand-in for Play services' TaskExecutors (com.google.android.gms.tasks.TaskExecutors).
package c.e.b.b.i;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class j {

    /** MAIN_THREAD: posts each command to the main looper. */
    public static final Executor a = command -> new Handler(Looper.getMainLooper()).post(command);
}
