// Stand-in for the database library's live results (app.alarm.store.k0), in-process: rows of a query, listeners after commits.
package app.alarm.store;

import android.os.Handler;

import io.realm.internal.OsResults;

import java.util.ArrayList;
import java.util.Iterator;

public class k0<E> implements w<E> {
    /**
     * Results with a change listener; each commit that changed the store calls it again.
     */
    private static final ArrayList<k0<?>> live = new ArrayList<>();

    public final app.alarm.store.a_2 b;
    public final Class<E> c;
    public final String d;
    public final OsResults e;
    private c0 listener;

    public k0(app.alarm.store.a_2 realm, OsResults results, Class<E> modelClass) {
        this.b = realm;
        this.e = results;
        this.c = modelClass;
        this.d = null;
    }

    public k0(app.alarm.store.a_2 realm, OsResults results, String className) {
        this.b = realm;
        this.e = results;
        this.c = null;
        this.d = className;
    }

    /**
     * Evaluates the results now, then tells the listener.
     */
    public void a() {
        e.load();
        if (listener != null) {
            listener.a(this);
        }
    }

    public void a(c0 listener) {
        this.listener = listener;
        synchronized (live) {
            live.add(this);
        }
    }

    public void removeAllChangeListeners() {
        listener = null;
        synchronized (live) {
            live.remove(this);
        }
    }

    @Override
    public int size() {
        return e.size();
    }

    @Override
    public Iterator<E> iterator() {
        return new a_2();
    }

    static void reset() {
        synchronized (live) {
            live.clear();
        }
    }

    /**
     * After a commit: reloads every result of an open realm that has a listener and calls it.
     */
    static void post(Handler handler) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ArrayList<k0<?>> results;
                synchronized (live) {
                    live.removeIf(result -> result.b.isClosed());
                    results = new ArrayList<>(live);
                }
                for (k0<?> result : results) {
                    result.a();
                }
            }
        });
    }

    public class a_2 extends OsResults.a_2<E> {
        public a_2() {
            super(k0.this.e);
        }

        @Override
        @SuppressWarnings("unchecked")
        protected E get(long rowKey) {
            return (E) b.k.get(rowKey);
        }
    }
}
