// Stand-in for the database library's column types (io.realm.RealmFieldType), in-process. INTEGER is ordinal 0: the app compares ordinals.
package io.realm;

public enum RealmFieldType {
    INTEGER,
    BOOLEAN,
    STRING
}
