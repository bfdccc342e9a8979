// Stand-in for the database library's sort descriptor (io.realm.internal.core.QueryDescriptor), in-process.
package io.realm.internal.core;

import app.alarm.store.SchemaConnector;
import app.alarm.store.Sort;

import io.realm.internal.Table;

import java.util.List;

/**
 * Sorts row keys by the fields' values, ascending (the only order).
 */
public class QueryDescriptor {
    private final Table table;
    private final long[] columns;

    private QueryDescriptor(Table table, long[] columns) {
        this.table = table;
        this.columns = columns;
    }

    /**
     * The orders argument is ignored, unlike Realm, where a descending Sort reverses that field's
     * order.
     */
    public static QueryDescriptor getInstanceForSort(SchemaConnector schemaConnector, Table table, String[] fields, Sort[] orders) {
        long[] columns = new long[fields.length];
        for (int f = 0; f < fields.length; f++) {
            columns[f] = table.getColumnKey(fields[f]);
        }
        return new QueryDescriptor(table, columns);
    }

    public static QueryDescriptor getInstanceForSort(SchemaConnector schemaConnector, Table table, String field, Sort order) {
        return getInstanceForSort(schemaConnector, table, new String[]{field}, new Sort[]{order});
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void sort(List<Long> rowKeys) {
        rowKeys.sort((first, second) -> {
            for (long column : columns) {
                // A null cell fails here with NullPointerException, while Realm sorts nulls first.
                int order = ((Comparable) table.getValue(column, first)).compareTo(table.getValue(column, second));
                if (order != 0) {
                    return order;
                }
            }
            return 0;
        });
    }
}
