// Stand-in for the database library's model marker (app.alarm.store.g0), in-process.
package app.alarm.store;

public interface g0 {
}
