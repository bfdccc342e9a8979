// Stand-in for the database library's typed realm as the proxy sees it (app.alarm.store.LocalRealm), in-process.
package app.alarm.store;

import io.realm.internal.OsSharedRealm;

public abstract class LocalRealm extends BaseRealm {
    public final RealmSchema schema;

    LocalRealm(d0 configuration, OsSharedRealm sharedRealm) {
        super(configuration, sharedRealm);
        schema = k;
    }
}
