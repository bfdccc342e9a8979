// Stand-in for the database library's migration (app.alarm.store.f0), in-process: run at open on an older store.
package app.alarm.store;

public interface f0 {
    void migrate(i realm, long oldVersion, long newVersion);
}
