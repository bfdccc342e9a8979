// Stand-in for the database library's object schema (app.alarm.store.RealmObjectSchema), in-process: a class's table and fields.
package app.alarm.store;

import app.alarm.store.internal.ColumnInfoBase;

import io.realm.RealmFieldType;
import io.realm.internal.Table;

import java.util.Collections;

public class RealmObjectSchema {
    public final Table table;
    public final ColumnInfoBase columnInfo;

    RealmObjectSchema(Table table, ColumnInfoBase columnInfo) {
        this.table = table;
        this.columnInfo = columnInfo;
    }

    /**
     * Removes the field and its values.
     */
    public RealmObjectSchema removeField(String field) {
        table.removeColumn(field);
        return this;
    }

    /**
     * Renames the field; its values stay.
     */
    public RealmObjectSchema renameField(String field, String newName) {
        table.renameColumn(field, newName);
        return this;
    }

    /**
     * Adds a field: primitives are required (existing rows 0/false), String is nullable (null).
     */
    public RealmObjectSchema addField(String field, Class<?> type) {
        // Any type other than String and boolean becomes an integer column; Realm maps float,
        // double, Date and others to their own types and rejects unsupported ones.
        table.addColumn(field, type == String.class ? RealmFieldType.STRING
                : type == boolean.class ? RealmFieldType.BOOLEAN : RealmFieldType.INTEGER);
        return this;
    }

    /**
     * Calls the function once per existing object of the class.
     */
    public RealmObjectSchema transform(Function function) {
        for (long rowKey : table.find(Collections.emptyMap())) {
            function.apply(new DynamicRealmObject(table, rowKey));
        }
        return this;
    }

    public interface Function {
        void apply(DynamicRealmObject object);
    }
}
