// Stand-in for the database library's base realm (app.alarm.store.BaseRealm), in-process: one handle on the shared store.
package app.alarm.store;

import android.content.Context;

import app.alarm.store.internal.ColumnInfoBase;
import app.alarm.store.internal.ObjectRow;

import io.realm.internal.OsSharedRealm;

import java.util.List;

public abstract class BaseRealm {
    public static Context applicationContext;
    /**
     * Per-thread context a proxy under construction binds to (realm, row, column info).
     */
    public static final ThreadLocal<LocalRealmContext> objectContext = ThreadLocal.withInitial(LocalRealmContext::new);

    public final RealmConfiguration configuration;
    public final long threadId;
    public final RealmSchema schema;
    final OsSharedRealm sharedRealm;
    private volatile boolean closed;

    BaseRealm(RealmConfiguration configuration, OsSharedRealm sharedRealm) {
        this.configuration = configuration;
        this.sharedRealm = sharedRealm;
        this.threadId = Thread.currentThread().getId();
        this.schema = new RealmSchema(this);
    }

    /**
     * Checks only for close; Realm also throws when a handle is used from a thread other than the
     * one that opened it.
     */
    public void checkIfValid() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    public RealmSchema getSchema() {
        return schema;
    }

    public boolean isClosed() {
        return closed;
    }

    /**
     * Releases this handle only; other handles on the same store keep working. Results of a
     * closed handle get no more change calls.
     */
    public void close() {
        // Any thread may close here; Realm throws when a handle is closed from another thread.
        closed = true;
    }

    public static final class LocalRealmContext {
        public BaseRealm realm;
        public ObjectRow row;
        public ColumnInfoBase columnInfo;
        public boolean acceptDefaultValue;
        public List<String> excludeFields;

        public void clear() {
            realm = null;
            row = null;
            columnInfo = null;
            acceptDefaultValue = false;
            excludeFields = null;
        }
    }
}
