// Stand-in for the database library's results change listener (app.alarm.store.c0), in-process.
package app.alarm.store;

public interface c0 {
    void a(Object results);
}
