// Stand-in for the database library's schema (app.alarm.store.RealmSchema), in-process: tables, column info and managed objects of one realm.
package app.alarm.store;

import app.alarm.store.internal.ColumnInfoBase;

import com.bribedex.bananaalarm.model.AlarmSettingData;

import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;

import java.util.Collections;

public class RealmSchema {
    /**
     * The proxy reads column infos through this name; the schema keeps them itself.
     */
    public final RealmSchema columnIndices = this;
    private final BaseRealm realm;
    private ColumnInfoBase columnInfo;

    RealmSchema(BaseRealm realm) {
        this.realm = realm;
    }

    public Table getTable(Class<?> modelClass) {
        return realm.sharedRealm.tables.get(modelClass.getSimpleName());
    }

    /**
     * Builds the model's column info from the store's table (AlarmSettingData is the only model).
     */
    public void checkIndices() {
        if (columnInfo == null) {
            columnInfo = AlarmSettingDataProxy.createColumnInfo(new OsSchemaInfo(realm.sharedRealm));
        }
    }

    public ColumnInfoBase getColumnInfo(Class<?> modelClass) {
        checkIndices();
        return columnInfo;
    }

    public RealmObjectSchema getSchemaForClass(Class<?> modelClass) {
        return new RealmObjectSchema(getTable(modelClass), getColumnInfo(modelClass));
    }

    /**
     * Object schema by class name, for the dynamic realm of a migration.
     */
    public RealmObjectSchema get(String className) {
        // An unknown class name still gives a schema, over no table; Realm returns null.
        return new RealmObjectSchema(realm.sharedRealm.tables.get(className), null);
    }

    /**
     * The managed object of a row: a proxy built while the per-thread context names the row.
     */
    public AlarmSettingData get(long rowKey) {
        Table table = getTable(AlarmSettingData.class);
        BaseRealm.LocalRealmContext context = BaseRealm.objectContext.get();
        context.realm = realm;
        context.row = new UncheckedRow(table.context, table, rowKey);
        context.columnInfo = getColumnInfo(AlarmSettingData.class);
        context.acceptDefaultValue = false;
        context.excludeFields = Collections.emptyList();
        try {
            return new AlarmSettingDataProxy();
        } finally {
            context.clear();
        }
    }
}
