// Stand-in for the database library's query builder (io.realm.RealmQuery), in-process: equality filters, first match, all rows.
package io.realm;

import android.os.Handler;
import android.os.Looper;

import app.alarm.store.a_2;
import app.alarm.store.k0;
import app.alarm.store.z;

import io.realm.internal.OsResults;
import io.realm.internal.Table;
import io.realm.internal.TableQuery;
import io.realm.internal.core.DescriptorOrdering;

import java.util.Iterator;

public class RealmQuery<E> {
    public final a_2 b;
    public final TableQuery c;
    public final DescriptorOrdering h;
    private final Class<E> modelClass;

    public RealmQuery(z realm, Class<E> modelClass) {
        this.b = realm;
        this.modelClass = modelClass;
        Table table = realm.k.getTable(modelClass);
        this.c = new TableQuery(table.context, table, table.nativeWhere(table.b));
        this.h = new DescriptorOrdering();
    }

    /**
     * Field equals value (String, Boolean or Integer).
     */
    public RealmQuery<E> a(String field, Object value) {
        c.equalTo(c.b.getColumnKey(field), value);
        return this;
    }

    public RealmQuery<E> equalTo(String field, Integer value) {
        return a(field, value);
    }

    /**
     * findFirst: the first match, or null.
     */
    public E c() {
        Iterator<E> matches = a().iterator();
        return matches.hasNext() ? matches.next() : null;
    }

    public E findFirst() {
        return c();
    }

    /**
     * findAll, evaluated now.
     */
    public k0<E> a() {
        k0<E> results = new k0<>(b, OsResults.createFromQuery(c, h), modelClass);
        results.a();
        return results;
    }

    /**
     * findAllAsync: a message on this thread's looper loads the results and calls their listener.
     */
    public k0<E> b() {
        final k0<E> results = new k0<>(b, OsResults.createFromQuery(c, h), modelClass);
        new Handler(Looper.myLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!b.isClosed()) {
                    results.a();
                }
            }
        });
        return results;
    }
}
