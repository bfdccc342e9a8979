// Stand-in for the database library's object schema info (io.realm.internal.OsObjectSchemaInfo), in-process: a table without rows.
package io.realm.internal;

import io.realm.RealmFieldType;

public class OsObjectSchemaInfo {
    public final long nativePtr;

    public OsObjectSchemaInfo(String className) {
        this.nativePtr = new Table(className, null).nativePtr;
    }

    public OsObjectSchemaInfo(long nativePtr) {
        this.nativePtr = nativePtr;
    }

    /**
     * Adds the properties (handles of {name, type, primary key}) as columns.
     */
    public static void nativeAddProperties(long nativePtr, long[] persisted, long[] computed) {
        Table table = (Table) OsSharedRealm.get(nativePtr);
        // Computed properties are skipped in this stub, while Realm adds them to the schema as
        // well.
        for (long property : persisted) {
            Object[] details = (Object[]) OsSharedRealm.get(property);
            table.addColumn((String) details[0], (RealmFieldType) details[1]);
            if ((Boolean) details[2]) {
                table.primaryKey = (String) details[0];
            }
        }
    }

    public static long nativeGetMaxColumnIndex(long nativePtr) {
        return ((Table) OsSharedRealm.get(nativePtr)).names.size() - 1;
    }

    public static class Builder {
        public final String className;
        public final long[] persistedPropertyPtrArray;
        public final long[] computedPropertyPtrArray;
        public int persistedPropertyPtrCurPos;
        public int computedPropertyPtrCurPos;

        public Builder(String className, int persistedCount, int computedCount) {
            this.className = className;
            this.persistedPropertyPtrArray = new long[persistedCount];
            this.computedPropertyPtrArray = new long[computedCount];
        }

        public void addPersistedProperty(String name, RealmFieldType type, boolean primaryKey, boolean indexed, boolean required) {
            // The indexed and required flags are dropped in this stub, while Realm keeps both on
            // the property.
            persistedPropertyPtrArray[persistedPropertyPtrCurPos++] = OsSharedRealm.put(new Object[]{name, type, primaryKey});
        }
    }
}
