// Stand-in for Play services' Task (com.google.android.gms.tasks.Task): the calls the app makes on a task.
package c.e.b.b.i;

import android.app.Activity;

public abstract class h<T> {

    /** isSuccessful: completed with a result, not an exception. */
    public abstract boolean d();

    /** getResult: the result the task completed with. */
    public abstract T b();

    /** addOnCompleteListener(Activity, listener): called once the task completes, on the main thread. */
    public abstract h<T> a(Activity activity, c_2<T> listener);
}
