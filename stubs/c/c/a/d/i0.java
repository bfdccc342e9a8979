// Stand-in for Crashlytics' CrashlyticsPinningInfoProvider: hands on the key store of the provider it wraps.
package c.c.a.d;

import f.a.a.a.p.e.h;

import java.io.InputStream;

public class i0 implements h {

    /** The wrapped provider. */
    public final h a;

    public i0(h provider) {
        this.a = provider;
    }

    @Override
    public InputStream b() {
        return a.b();
    }

    @Override
    public String a() {
        return a.a();
    }
}
