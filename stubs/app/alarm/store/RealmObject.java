// Stand-in for the database library's model base class (app.alarm.store.RealmObject), in-process.
package app.alarm.store;

import app.alarm.store.internal.ObjectRow;
import app.alarm.store.internal.RealmProxy;

public abstract class RealmObject implements RealmModel {
    /**
     * Inside a write: removes the row this managed object is bound to.
     */
    public void deleteFromRealm() {
        ObjectRow row = ((RealmProxy) this).getProxyState().row;
        row.getTable().removeRow(row.getIndex());
    }
}
