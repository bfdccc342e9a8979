// Stand-in for the database library's change listener (app.alarm.store.RealmChangeListener), in-process.
package app.alarm.store;

public interface RealmChangeListener<T> {
    void onChange(T results);
}
