// Stand-in for the database library's sort order (app.alarm.store.Sort), in-process.
package app.alarm.store;

public enum Sort {
    /**
     * Realm's Sort also has DESCENDING.
     */
    ASCENDING
}
