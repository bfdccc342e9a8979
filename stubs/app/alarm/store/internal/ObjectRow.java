// Stand-in for the database library's row interface (app.alarm.store.internal.ObjectRow), in-process.
package app.alarm.store.internal;

import io.realm.internal.Table;

public interface ObjectRow {
    Table getTable();

    long getIndex();

    String getString(long column);

    boolean getBoolean(long column);

    long getLong(long column);

    void setBoolean(long column, boolean value);

    void setLong(long column, long value);

    void setString(long column, String value);

    void setNull(long column);
}
