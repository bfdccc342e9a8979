// Stand-in for the database library's live results (app.alarm.store.RealmResults), in-process: rows of a query, listeners after commits.
package app.alarm.store;

import android.os.Handler;

import io.realm.internal.OsResults;

import java.util.ArrayList;
import java.util.Iterator;

public class RealmResults<E> implements RealmCollection<E> {
    /**
     * Results with a change listener; each commit that changed the store calls it again.
     */
    private static final ArrayList<RealmResults<?>> live = new ArrayList<>();

    public final BaseRealm baseRealm;
    public final Class<E> classSpec;
    public final String className;
    public final OsResults osResults;
    private RealmChangeListener listener;

    public RealmResults(BaseRealm realm, OsResults results, Class<E> modelClass) {
        this.baseRealm = realm;
        this.osResults = results;
        this.classSpec = modelClass;
        this.className = null;
    }

    public RealmResults(BaseRealm realm, OsResults results, String className) {
        this.baseRealm = realm;
        this.osResults = results;
        this.classSpec = null;
        this.className = className;
    }

    /**
     * Evaluates the results now, then tells the listener.
     */
    public void load() {
        osResults.load();
        // Realm's load only evaluates the query; calling the listener here is this stub's own
        // step.
        if (listener != null) {
            listener.onChange(this);
        }
    }

    public void addChangeListener(RealmChangeListener listener) {
        // Holds one listener, replacing any earlier one; Realm keeps every added listener.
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
        return osResults.size();
    }

    @Override
    public Iterator<E> iterator() {
        return new RealmCollectionIterator();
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
        // Every listener runs after any commit that changed the store; Realm calls a results
        // listener only when that query's rows changed.
        handler.post(new Runnable() {
            @Override
            public void run() {
                ArrayList<RealmResults<?>> results;
                synchronized (live) {
                    live.removeIf(result -> result.baseRealm.isClosed());
                    results = new ArrayList<>(live);
                }
                for (RealmResults<?> result : results) {
                    result.load();
                }
            }
        });
    }

    public class RealmCollectionIterator extends OsResults.Iterator<E> {
        public RealmCollectionIterator() {
            super(RealmResults.this.osResults);
        }

        @Override
        @SuppressWarnings("unchecked")
        protected E get(long rowKey) {
            return (E) baseRealm.schema.get(rowKey);
        }
    }
}
