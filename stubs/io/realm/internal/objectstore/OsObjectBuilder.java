// Stand-in for the database library's row builder (io.realm.internal.objectstore.OsObjectBuilder), in-process: insert or upsert by primary key.
package io.realm.internal.objectstore;

import app.alarm.store.ChangeListener;

import io.realm.internal.OsSharedRealm;
import io.realm.internal.Table;

import java.util.LinkedHashMap;
import java.util.Set;

public class OsObjectBuilder {
    public final Table table;
    public final OsSharedRealm context;
    public final long sharedRealmPtr;
    public final long tablePtr;
    public final long builderPtr;
    public boolean ignoreFieldsWithSameValue;
    private final LinkedHashMap<Long, Object> values = new LinkedHashMap<>();

    public OsObjectBuilder(Table table, long maxColumnKey, Set<ChangeListener> excludeChanges) {
        this.table = table;
        this.context = table.context;
        this.sharedRealmPtr = context.nativePtr;
        this.tablePtr = table.nativePtr;
        this.builderPtr = OsSharedRealm.put(this);
    }

    public void addString(long column, String value) {
        values.put(column, value);
    }

    public void addBoolean(long column, boolean value) {
        values.put(column, value);
    }

    public void addInteger(long column, long value) {
        values.put(column, value);
    }

    /**
     * update: writes onto the row with the builder's primary key (inserts if none); else inserts.
     */
    public static long nativeCreateOrUpdate(long sharedRealmPtr, long tablePtr, long builderPtr, boolean update,
            boolean ignoreFieldsWithSameValue) {
        // ignoreFieldsWithSameValue is ignored, so every added value is written, unlike Realm,
        // which skips fields whose stored value is unchanged.
        OsObjectBuilder builder = (OsObjectBuilder) OsSharedRealm.get(builderPtr);
        return ((Table) OsSharedRealm.get(tablePtr)).createOrUpdate(builder.values, update);
    }

    public static void nativeDestroyBuilder(long builderPtr) {
        OsSharedRealm.free(builderPtr);
    }
}
