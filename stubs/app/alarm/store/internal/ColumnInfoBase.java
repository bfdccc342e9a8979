// Stand-in for the database library's column info (app.alarm.store.internal.ColumnInfoBase), in-process: field name to column key.
package app.alarm.store.internal;

import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSharedRealm;
import io.realm.internal.Table;

public abstract class ColumnInfoBase {
    private Table table;

    /**
     * Both arguments are ignored; Realm's ColumnInfoBase sizes its map by the count and honours
     * mutable.
     */
    public ColumnInfoBase(int columnCount, boolean mutable) {
    }

    /**
     * The object schema's handle is its table, so the key is that table's column of this name.
     */
    public long addColumnDetails(String javaName, String name, OsObjectSchemaInfo objectSchemaInfo) {
        table = (Table) OsSharedRealm.get(objectSchemaInfo.nativePtr);
        return table.getColumnKey(name);
    }

    public abstract void copyColumnInfo(ColumnInfoBase src, ColumnInfoBase dst);

    /**
     * Column key of that field, negative when the field is absent.
     */
    public long getColumnKey(String name) {
        return table.getColumnKey(name);
    }
}
