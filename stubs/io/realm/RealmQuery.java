// Stand-in for the database library's query builder (io.realm.RealmQuery), in-process: equality filters, first match, all rows.
package io.realm;

import android.os.Handler;
import android.os.Looper;

import app.alarm.store.BaseRealm;
import app.alarm.store.Realm;
import app.alarm.store.RealmResults;

import io.realm.internal.OsResults;
import io.realm.internal.Table;
import io.realm.internal.TableQuery;
import io.realm.internal.core.DescriptorOrdering;

import java.util.Iterator;

public class RealmQuery<E> {
    public final BaseRealm realm;
    public final TableQuery query;
    public final DescriptorOrdering queryDescriptors;
    private final Class<E> modelClass;

    public RealmQuery(Realm realm, Class<E> modelClass) {
        this.realm = realm;
        this.modelClass = modelClass;
        Table table = realm.schema.getTable(modelClass);
        this.query = new TableQuery(table.context, table, table.nativeWhere(table.nativePtr));
        this.queryDescriptors = new DescriptorOrdering();
    }

    /**
     * Field equals value (String, Boolean or Integer).
     */
    public RealmQuery<E> equalTo(String field, Object value) {
        query.equalTo(query.table.getColumnKey(field), value);
        return this;
    }

    /**
     * The first match, or null.
     */
    public E findFirst() {
        Iterator<E> matches = findAll().iterator();
        return matches.hasNext() ? matches.next() : null;
    }

    /**
     * Evaluated now.
     */
    public RealmResults<E> findAll() {
        RealmResults<E> results = new RealmResults<>(realm, OsResults.createFromQuery(query, queryDescriptors), modelClass);
        results.load();
        return results;
    }

    /**
     * A message on this thread's looper loads the results and calls their listener.
     */
    public RealmResults<E> findAllAsync() {
        final RealmResults<E> results = new RealmResults<>(realm, OsResults.createFromQuery(query, queryDescriptors), modelClass);
        // This stub loads on the calling thread's looper, so the load blocks that thread, while
        // Realm runs async queries on a worker thread.
        new Handler(Looper.myLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!realm.isClosed()) {
                    results.load();
                }
            }
        });
        return results;
    }
}
