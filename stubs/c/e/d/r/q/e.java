// Stand-in for Firebase Remote Config's ConfigCacheClient: keeps the container it is given.
package c.e.d.r.q;

import c.e.b.b.i.e0;
import c.e.b.b.i.h;

public class e {

    private volatile f_2 container;

    /** put: keeps the container and returns a task completed with it. */
    public h<f_2> a(f_2 value) {
        container = value;
        e0<f_2> task = new e0<>();
        task.setResult(value);
        return task;
    }

    /** The container last put, or null. */
    public f_2 current() {
        return container;
    }
}
