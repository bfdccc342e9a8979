// Stand-in for Firebase Remote Config's setDefaults continuation: after the defaults are stored, a
// task completed with null.
package c.e.d.r;

import c.e.b.b.c.n.r.b_2;
import c.e.b.b.i.g;
import c.e.b.b.i.h;
import c.e.d.r.q.f_2;

public final class a_2 implements g<f_2, Void> {

    public static final a_2 a = new a_2();

    @Override
    public h<Void> a(f_2 container) {
        return b_2.a((Void) null);
    }
}
