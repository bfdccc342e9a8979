// Stand-in for the database library's object validator (app.alarm.store.RealmObjectValidator), in-process.
package app.alarm.store;

import app.alarm.store.internal.RealmProxy;

public class RealmObjectValidator {
    /**
     * A plain object is always valid; a managed one while its realm is open and its row exists.
     */
    public static boolean isValid(Object object) {
        if (!(object instanceof RealmProxy)) {
            return true;
        }
        ProxyState<?> state = ((RealmProxy) object).getProxyState();
        return !state.realm.isClosed() && state.row.getTable().hasRow(state.row.getIndex());
    }
}
