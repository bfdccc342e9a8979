// Stand-in for the database library's realm (app.alarm.store.Realm), in-process: open the shared store, write transactions, upsert, detach.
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

public class Realm extends BaseRealm {
    private static RealmConfiguration defaultConfiguration;
    private static OsSharedRealm store;

    Realm(RealmConfiguration configuration, OsSharedRealm sharedRealm) {
        super(configuration, sharedRealm);
    }

    /**
     * Keeps the context and drops the in-memory store, so the next open reads the file.
     */
    public static synchronized void init(Context context) {
        // Realm.init also installs a default configuration; here none is set, so
        // setDefaultConfiguration must be called before the first open.
        BaseRealm.applicationContext = context;
        store = null;
        RealmResults.reset();
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    /**
     * A new handle on the default store. The first open reads the store file: none gives a new
     * store with the model's schema at the configured version, an older version runs the
     * configured migration inside a write.
     */
    public static synchronized Realm getDefaultInstance() {
        if (store == null) {
            // With no configuration set, the next line fails on a null; Realm throws
            // IllegalStateException asking for init or a default configuration.
            RealmConfiguration config = defaultConfiguration;
            OsSharedRealm opened = new OsSharedRealm(new File(config.canonicalPath));
            if (opened.tables.isEmpty()) {
                opened.beginTransaction();
                opened.createTable((Table) OsSharedRealm.get(AlarmSettingDataProxy.expectedRealmSchema.nativePtr));
                opened.version = config.schemaVersion;
                opened.commitTransaction();
            } else if (opened.version < config.schemaVersion) {
                opened.beginTransaction();
                config.migration.migrate(new DynamicRealm(config, opened), opened.version, config.schemaVersion);
                opened.version = config.schemaVersion;
                opened.commitTransaction();
            }
            store = opened;
        }
        return new Realm(defaultConfiguration, store);
    }

    /**
     * Sync write on the calling thread: committed when this returns, rolled back and rethrown on
     * a throw. Change listeners run later on the main looper.
     */
    public void executeTransaction(Transaction transaction) {
        if (write(transaction)) {
            RealmResults.post(new Handler(Looper.getMainLooper()));
        }
    }

    /**
     * Async write: one message on the calling thread's looper runs the transaction on this
     * instance and commits, then posts the change listeners and after them onSuccess; a throw
     * rolls back and goes to onError.
     */
    public void executeTransactionAsync(final Transaction transaction, final Transaction.OnSuccess onSuccess,
                                        final Transaction.OnError onError) {
        // Realm runs the transaction on a background thread with its own instance and returns a
        // RealmAsyncTask; here it runs later on the caller's looper with this instance.
        final Handler handler = new Handler(Looper.myLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                boolean changed;
                try {
                    changed = write(transaction);
                } catch (Throwable t) {
                    onError.onError(t);
                    return;
                }
                if (changed) {
                    RealmResults.post(handler);
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onSuccess.onSuccess();
                    }
                });
            }
        });
    }

    /**
     * Runs the transaction inside a write; true when the commit changed the store.
     */
    private boolean write(Transaction transaction) {
        synchronized (sharedRealm) {
            sharedRealm.beginTransaction();
            try {
                transaction.execute(this);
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
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        return upsert(object, new HashMap<RealmModel, RealmProxy>());
    }

    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        Map<RealmModel, RealmProxy> cache = new HashMap<>();
        List<E> managed = new ArrayList<>();
        for (E object : objects) {
            managed.add(upsert(object, cache));
        }
        return managed;
    }

    @SuppressWarnings("unchecked")
    private <E extends RealmModel> E upsert(E object, Map<RealmModel, RealmProxy> cache) {
        // Only AlarmSettingData is handled; Realm copies any model class of its schema.
        AlarmSettingDataProxy.ColumnInfo columnInfo = (AlarmSettingDataProxy.ColumnInfo) schema.getColumnInfo(AlarmSettingData.class);
        return (E) AlarmSettingDataProxy.copyOrUpdate(this, columnInfo, (AlarmSettingData) object, true, cache,
                new HashSet<ChangeListener>());
    }

    /**
     * Plain copies of all fields, in iteration order.
     */
    @SuppressWarnings("unchecked")
    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> objects) {
        List<E> copies = new ArrayList<>();
        for (E object : objects) {
            copies.add((E) AlarmSettingDataProxy.createDetachedCopy((AlarmSettingData) object, 0, Integer.MAX_VALUE,
                    new HashMap<RealmModel, RealmProxy.ObjectCacheEntry<RealmModel>>()));
        }
        return copies;
    }

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }
}
