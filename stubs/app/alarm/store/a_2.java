// Stand-in for the database library's base realm (app.alarm.store.a_2), in-process: one handle on the shared store.
package app.alarm.store;

import android.content.Context;

import io.realm.internal.OsSharedRealm;

public abstract class a_2 {
    public static Context h;
    public final d0 configuration;
    public final long threadId;
    public final RealmSchema k;
    final OsSharedRealm sharedRealm;
    private volatile boolean closed;

    a_2(d0 configuration, OsSharedRealm sharedRealm) {
        this.configuration = configuration;
        this.sharedRealm = sharedRealm;
        this.threadId = Thread.currentThread().getId();
        this.k = new RealmSchema(this);
    }

    public void d() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    public RealmSchema f() {
        return k;
    }

    public boolean isClosed() {
        return closed;
    }

    /**
     * Releases this handle only; other handles on the same store keep working. Results of a
     * closed handle get no more change calls.
     */
    public void close() {
        closed = true;
    }
}
