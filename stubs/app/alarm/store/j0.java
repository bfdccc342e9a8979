// Stand-in for the database library's object schema (app.alarm.store.j0), in-process: a class's table and fields.
package app.alarm.store;

import app.alarm.store.internal.ColumnInfoBase;

import io.realm.RealmFieldType;
import io.realm.internal.Table;

import java.util.Collections;

public class j0 {
    public final Table c_4;
    public final ColumnInfoBase d;

    j0(Table table, ColumnInfoBase columnInfo) {
        this.c_4 = table;
        this.d = columnInfo;
    }

    /**
     * Removes the field and its values.
     */
    public j0 c(String field) {
        c_4.removeColumn(field);
        return this;
    }

    /**
     * Renames the field; its values stay.
     */
    public j0 renameField(String field, String newName) {
        c_4.renameColumn(field, newName);
        return this;
    }

    /**
     * Adds a field: primitives are required (existing rows 0/false), String is nullable (null).
     */
    public j0 a(String field, Class<?> type) {
        c_4.addColumn(field, type == String.class ? RealmFieldType.STRING
                : type == boolean.class ? RealmFieldType.BOOLEAN : RealmFieldType.INTEGER);
        return this;
    }

    /**
     * Calls the function once per existing object of the class.
     */
    public j0 a(c_2 function) {
        for (long rowKey : c_4.find(Collections.emptyMap())) {
            function.apply(new j(c_4, rowKey));
        }
        return this;
    }

    public interface c_2 {
        void apply(j object);
    }
}
