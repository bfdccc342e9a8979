// Stand-in for the database library's dynamic realm (app.alarm.store.i), in-process: handed to the migration.
package app.alarm.store;

import io.realm.internal.OsSharedRealm;

public class i extends a_2 {
    i(d0 configuration, OsSharedRealm sharedRealm) {
        super(configuration, sharedRealm);
    }
}
