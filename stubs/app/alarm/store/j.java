// Stand-in for the database library's dynamic object (app.alarm.store.j), in-process: one row during a migration.
package app.alarm.store;

import io.realm.internal.Table;

public class j {
    private final Table table;
    private final long rowKey;

    j(Table table, long rowKey) {
        this.table = table;
        this.rowKey = rowKey;
    }

    public void a(String field, Object value) {
        table.setValue(table.getColumnKey(field), rowKey, value);
    }
}
