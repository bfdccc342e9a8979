// Stand-in for the shrinker's outlined-code holder (R8 outline support) around Glide requests: the
// outlined steps are not recoverable, so b passes the request through and a leaves it as it is.
package c.a.a.a;

import c.b.a.i;

public final class a_2 {

    public static i b(i request) {
        return request;
    }

    public static void a(i request) {
    }
}
