// Stand-in for the database library's realm (app.alarm.store.z), in-process: open the shared store, write transactions, upsert, detach.
package app.alarm.store;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.alarm.store.internal.RealmProxy;

import com.bribedex.bananaalarm.model.AlarmSettingData;

import io.realm.internal.OsSharedRealm;
import io.realm.internal.Table;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class z extends LocalRealm {
    private static d0 defaultConfiguration;
    private static OsSharedRealm store;

    z(d0 configuration, OsSharedRealm sharedRealm) {
        super(configuration, sharedRealm);
    }

    /**
     * Init: keeps the context and drops the in-memory store, so the next open reads the file.
     */
    public static synchronized void a(Context context) {
        app.alarm.store.a_2.h = context;
        store = null;
        k0.reset();
    }

    public static synchronized void c(d0 configuration) {
        defaultConfiguration = configuration;
    }

    /**
     * A new handle on the default store. The first open reads the store file: none gives a new
     * store with the model's schema at the configured version, an older version runs the
     * configured migration inside a write.
     */
    public static synchronized z k() {
        if (store == null) {
            d0 config = defaultConfiguration;
            OsSharedRealm opened = new OsSharedRealm(new File(config.canonicalPath));
            if (opened.tables.isEmpty()) {
                opened.beginTransaction();
                opened.createTable((Table) OsSharedRealm.get(AlarmSettingDataProxy.expectedRealmSchema.nativePtr));
                opened.version = config.schemaVersion;
                opened.commitTransaction();
            } else if (opened.version < config.schemaVersion) {
                opened.beginTransaction();
                config.migration.migrate(new i(config, opened), opened.version, config.schemaVersion);
                opened.version = config.schemaVersion;
                opened.commitTransaction();
            }
            store = opened;
        }
        return new z(defaultConfiguration, store);
    }

    /**
     * Sync write on the calling thread: committed when this returns, rolled back and rethrown on
     * a throw. Change listeners run later on the main looper.
     */
    public void a(a_2 transaction) {
        if (write(transaction)) {
            k0.post(new Handler(Looper.getMainLooper()));
        }
    }

    /**
     * Async write: one message on the calling thread's looper runs the transaction on this
     * instance and commits, then posts the change listeners and after them onSuccess; a throw
     * rolls back and goes to onError.
     */
    public void a(final a_2 transaction, final a_2.b_2 onSuccess, final a_2.a_3 onError) {
        final Handler handler = new Handler(Looper.myLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                boolean changed;
                try {
                    changed = write(transaction);
                } catch (Throwable t) {
                    onError.a(t);
                    return;
                }
                if (changed) {
                    k0.post(handler);
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onSuccess.a();
                    }
                });
            }
        });
    }

    /**
     * Runs the transaction inside a write; true when the commit changed the store.
     */
    private boolean write(a_2 transaction) {
        synchronized (sharedRealm) {
            sharedRealm.beginTransaction();
            try {
                transaction.a(this);
            } catch (Throwable t) {
                sharedRealm.cancelTransaction();
                throw t;
            }
            return sharedRealm.commitTransaction();
        }
    }

    /**
     * Upsert by primary key through the proxy; a managed object of this store comes back as is.
     */
    public <E extends g0> E a(E object) {
        return upsert(object, new HashMap<RealmObject, RealmProxy>());
    }

    public <E extends g0> List<E> a(Iterable<E> objects) {
        Map<RealmObject, RealmProxy> cache = new HashMap<>();
        List<E> managed = new ArrayList<>();
        for (E object : objects) {
            managed.add(upsert(object, cache));
        }
        return managed;
    }

    @SuppressWarnings("unchecked")
    private <E extends g0> E upsert(E object, Map<RealmObject, RealmProxy> cache) {
        AlarmSettingDataProxy.ColumnInfo columnInfo = (AlarmSettingDataProxy.ColumnInfo) k.getColumnInfo(AlarmSettingData.class);
        return (E) AlarmSettingDataProxy.copyOrUpdate(this, columnInfo, (AlarmSettingData) object, true, cache,
                new HashSet<ChangeListener>());
    }

    /**
     * copyFromRealm: plain copies of all fields, in iteration order.
     */
    @SuppressWarnings("unchecked")
    public <E extends g0> List<E> c(Iterable<E> objects) {
        List<E> copies = new ArrayList<>();
        for (E object : objects) {
            copies.add((E) AlarmSettingDataProxy.createDetachedCopy((AlarmSettingData) object, 0, Integer.MAX_VALUE,
                    new HashMap<RealmObject, RealmProxy.ObjectCacheEntry<RealmObject>>()));
        }
        return copies;
    }

    public interface a_2 {
        void a(z realm);

        interface b_2 {
            void a();
        }

        interface a_3 {
            void a(Throwable error);
        }
    }
}
