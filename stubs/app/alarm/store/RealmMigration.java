// Stand-in for the database library's migration (app.alarm.store.RealmMigration), in-process: run at open on an older store.
package app.alarm.store;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
