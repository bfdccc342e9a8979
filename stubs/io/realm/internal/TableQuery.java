// Stand-in for the database library's low-level query (io.realm.internal.TableQuery), in-process: equality conditions and maximum.
package io.realm.internal;

import java.util.Map;

public class TableQuery {
    public final Table table;
    public final long nativePtr;
    final Map<Long, Object> conditions;

    @SuppressWarnings("unchecked")
    public TableQuery(OsSharedRealm context, Table table, long handle) {
        this.table = table;
        this.nativePtr = handle;
        this.conditions = (Map<Long, Object>) OsSharedRealm.get(handle);
    }

    /**
     * Empty in this stub; Realm's version checks the query and throws when it is invalid.
     */
    public void validateQuery() {
    }

    /**
     * Cell equals value; ints are kept as long like the cells.
     */
    public void equalTo(long column, Object value) {
        conditions.put(column, value instanceof Integer ? ((Integer) value).longValue() : value);
    }

    /**
     * Largest value of the column over the matching rows, null when none match.
     */
    public Long nativeMaximumInt(long query, long column, long start, long end, long limit) {
        Long max = null;
        for (long rowKey : table.find(conditions)) {
            Long value = (Long) table.getValue(column, rowKey);
            if (max == null || value > max) {
                max = value;
            }
        }
        return max;
    }

    /**
     * Cells are read as Long, so a float or double column fails with ClassCastException here,
     * unlike Realm.
     */
    public Number nativeMaximumFloat(long query, long column, long start, long end, long limit) {
        return nativeMaximumInt(query, column, start, end, limit);
    }

    public Number nativeMaximumDouble(long query, long column, long start, long end, long limit) {
        return nativeMaximumInt(query, column, start, end, limit);
    }
}
