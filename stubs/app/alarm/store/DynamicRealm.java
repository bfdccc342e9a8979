// Stand-in for the database library's dynamic realm (app.alarm.store.DynamicRealm), in-process: handed to the migration.
package app.alarm.store;

import io.realm.internal.OsSharedRealm;

public class DynamicRealm extends BaseRealm {
    DynamicRealm(RealmConfiguration configuration, OsSharedRealm sharedRealm) {
        super(configuration, sharedRealm);
    }
}
