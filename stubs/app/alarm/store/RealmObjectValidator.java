// Stand-in for the database library's object validator (app.alarm.store.RealmObjectValidator), in-process.
package app.alarm.store;

import app.alarm.store.internal.RealmProxy;

public class RealmObjectValidator {
    /**
     * A managed object is valid while its realm is open and its row exists.
     */
    public static boolean isValid(Object object) {
        ProxyState<?> state = ((RealmProxy) object).getProxyState();
        return !state.realm.isClosed() && state.row.getTable().hasRow(state.row.getIndex());
    }
}
