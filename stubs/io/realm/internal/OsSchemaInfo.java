// Stand-in for the database library's schema info (io.realm.internal.OsSchemaInfo), in-process: the store's tables by class name.
package io.realm.internal;

public class OsSchemaInfo {
    public final long nativePtr;

    public OsSchemaInfo(OsSharedRealm sharedRealm) {
        this.nativePtr = sharedRealm.nativePtr;
    }

    /**
     * The object schema of a class is its table.
     */
    public static long nativeGetObjectSchemaInfo(long schemaPtr, String className) {
        return ((OsSharedRealm) OsSharedRealm.get(schemaPtr)).tables.get(className).nativePtr;
    }
}
