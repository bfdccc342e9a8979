// Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig.FirebaseRemoteConfig): no
// server here, so a fetch brings nothing new and values come from the in-app defaults.
package c.e.d.r;

import android.app.ActivityThread;
import android.content.Context;

import c.e.b.b.c.n.r.b_2;
import c.e.b.b.i.h;
import c.e.d.r.q.e;
import c.e.d.r.q.f_2;

import java.util.concurrent.Executor;
import java.util.concurrent.ForkJoinPool;

public class g_2 {

    private static g_2 instance;

    /** The running Application. */
    public final Context a;

    /** Background executor for the config work. */
    public final Executor c_4 = ForkJoinPool.commonPool();

    /** Defaults store (ConfigCacheClient). */
    public final e f = new e();

    private g_2(Context context) {
        a = context;
    }

    /** getInstance: one instance for the running Application. */
    public static synchronized g_2 b() {
        Context app = ActivityThread.currentApplication();
        if (instance == null || instance.a != app) {
            instance = new g_2(app);
        }
        return instance;
    }

    /** fetchAndActivate: there is no server, so it succeeds with nothing new activated. */
    public h<Boolean> a() {
        return b_2.a(Boolean.FALSE);
    }

    /** getString: the in-app default for the key, else "". */
    public String a(String key) {
        f_2 defaults = f.container;
        return defaults == null ? "" : defaults.configs.optString(key, "");
    }
}
