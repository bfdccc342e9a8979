// Stand-in for the database library's dynamic object (app.alarm.store.DynamicRealmObject), in-process: one row during a migration.
package app.alarm.store;

import io.realm.internal.Table;

public class DynamicRealmObject {
    private final Table table;
    private final long rowKey;

    DynamicRealmObject(Table table, long rowKey) {
        this.table = table;
        this.rowKey = rowKey;
    }

    public void set(String field, Object value) {
        table.setValue(table.getColumnKey(field), rowKey, value);
    }
}
