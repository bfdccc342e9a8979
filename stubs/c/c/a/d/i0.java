// Stand-in for Crashlytics' CrashlyticsPinningInfoProvider: hands on the key store of the provider it wraps.
package c.c.a.d;

import f.a.a.a.p.e.h;

public class i0 {

    /** The wrapped provider. */
    public h a;
}
