// Stand-in for the database library's base realm as the proxy sees it (app.alarm.store.BaseRealm), in-process.
package app.alarm.store;

import app.alarm.store.internal.ColumnInfoBase;
import app.alarm.store.internal.ObjectRow;

import io.realm.internal.OsSharedRealm;

import java.util.List;

public abstract class BaseRealm extends a_2 {
    /**
     * Per-thread context a proxy under construction binds to (realm, row, column info).
     */
    public static final ThreadLocal<LocalRealmContext> objectContext = ThreadLocal.withInitial(LocalRealmContext::new);

    BaseRealm(d0 configuration, OsSharedRealm sharedRealm) {
        super(configuration, sharedRealm);
    }

    public void checkIfValid() {
        d();
    }

    public static final class LocalRealmContext {
        public BaseRealm realm;
        public ObjectRow row;
        public ColumnInfoBase columnInfo;
        public boolean acceptDefaultValue;
        public List<String> excludeFields;

        public void clear() {
            realm = null;
            row = null;
            columnInfo = null;
            acceptDefaultValue = false;
            excludeFields = null;
        }
    }
}
