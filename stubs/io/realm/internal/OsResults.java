// Stand-in for the database library's low-level results (io.realm.internal.OsResults), in-process: conditions plus sorts, evaluated on load.
package io.realm.internal;

import io.realm.internal.core.DescriptorOrdering;
import io.realm.internal.core.QueryDescriptor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class OsResults {
    public final long nativePtr;
    public final OsSharedRealm sharedRealm;
    public final Table table;
    private final Map<Long, Object> conditions;
    private final List<QueryDescriptor> sorts;
    private List<Long> rows = Collections.emptyList();

    /**
     * Wraps the results a handle stands for.
     */
    public OsResults(OsSharedRealm sharedRealm, Table table, long handle) {
        OsResults source = (OsResults) OsSharedRealm.get(handle);
        this.nativePtr = handle;
        this.sharedRealm = sharedRealm;
        this.table = table;
        this.conditions = source.conditions;
        this.sorts = source.sorts;
    }

    private OsResults(OsSharedRealm sharedRealm, Table table, Map<Long, Object> conditions, List<QueryDescriptor> sorts) {
        this.sharedRealm = sharedRealm;
        this.table = table;
        this.conditions = conditions;
        this.sorts = sorts;
        this.nativePtr = OsSharedRealm.put(this);
    }

    @SuppressWarnings("unchecked")
    public static OsResults createFromQuery(TableQuery query, DescriptorOrdering ordering) {
        return new OsResults(query.table.context, query.table, query.conditions,
                (List<QueryDescriptor>) OsSharedRealm.get(ordering.nativePtr));
    }

    /**
     * Handle of the same rows sorted by the descriptor; the source stays as it is.
     */
    public static long nativeSort(long handle, QueryDescriptor descriptor) {
        OsResults source = (OsResults) OsSharedRealm.get(handle);
        List<QueryDescriptor> sorts = new ArrayList<>(source.sorts);
        sorts.add(descriptor);
        return new OsResults(source.sharedRealm, source.table, source.conditions, sorts).nativePtr;
    }

    /**
     * Evaluates the rows now: matching rows in table order, then each sort in turn.
     */
    public void load() {
        List<Long> found = table.find(conditions);
        for (QueryDescriptor sort : sorts) {
            sort.sort(found);
        }
        // These rows change only when load runs again, while Realm's results follow later commits
        // on their own.
        rows = found;
    }

    /**
     * Row count of the last load, 0 before the first.
     */
    public int size() {
        return rows.size();
    }

    public abstract static class Iterator<T> implements java.util.Iterator<T> {
        private final java.util.Iterator<Long> rowKeys;

        protected Iterator(OsResults results) {
            rowKeys = results.rows.iterator();
        }

        @Override
        public boolean hasNext() {
            return rowKeys.hasNext();
        }

        @Override
        public T next() {
            return get(rowKeys.next());
        }

        protected abstract T get(long rowKey);
    }
}
