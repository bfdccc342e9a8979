// Stand-in for Firebase Remote Config's ConfigCacheClient: keeps the container it is given.
package c.e.d.r.q;

import c.e.b.b.c.n.r.b_2;
import c.e.b.b.i.h;

public class e {

    /** The container last put, or null. */
    public volatile f_2 container;

    /** put: keeps the container and returns a task completed with it. */
    public h<f_2> a(f_2 value) {
        container = value;
        return b_2.a(value);
    }
}
