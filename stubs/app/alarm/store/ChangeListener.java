// Stand-in for the database library's change listener type (app.alarm.store.ChangeListener), in-process: only forwarded.
package app.alarm.store;

public interface ChangeListener {
}
