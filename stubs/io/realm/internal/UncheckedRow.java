// Stand-in for the database library's row accessor (io.realm.internal.UncheckedRow), in-process: one row of a table by key.
package io.realm.internal;

import app.alarm.store.internal.ObjectRow;

public class UncheckedRow implements ObjectRow {
    private final Table table;
    private final long rowKey;

    /**
     * The context is ignored in this stub, whereas Realm's row keeps it to register its native
     * handle.
     */
    public UncheckedRow(OsSharedRealm context, Table table, long rowKey) {
        this.table = table;
        this.rowKey = rowKey;
    }

    public static UncheckedRow getByRowIndex(OsSharedRealm context, Table table, long rowKey) {
        return new UncheckedRow(context, table, rowKey);
    }

    @Override
    public Table getTable() {
        return table;
    }

    @Override
    public long getIndex() {
        return rowKey;
    }

    @Override
    public String getString(long column) {
        return (String) table.getValue(column, rowKey);
    }

    @Override
    public boolean getBoolean(long column) {
        return (Boolean) table.getValue(column, rowKey);
    }

    @Override
    public long getLong(long column) {
        return (Long) table.getValue(column, rowKey);
    }

    @Override
    public void setBoolean(long column, boolean value) {
        table.setValue(column, rowKey, value);
    }

    @Override
    public void setLong(long column, long value) {
        table.setValue(column, rowKey, value);
    }

    @Override
    public void setString(long column, String value) {
        table.setValue(column, rowKey, value);
    }

    @Override
    public void setNull(long column) {
        table.setValue(column, rowKey, null);
    }
}
