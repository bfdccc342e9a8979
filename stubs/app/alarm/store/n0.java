// Stand-in for the database library's sort order (app.alarm.store.n0), in-process.
package app.alarm.store;

public enum n0 {
    ASCENDING
}
