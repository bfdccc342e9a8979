// Stand-in for the database library's proxy state (app.alarm.store.ProxyState), in-process: a proxy's realm and row.
package app.alarm.store;

import app.alarm.store.internal.ObjectRow;

public class ProxyState<E> {
    public BaseRealm realm;
    public ObjectRow row;
    public boolean underConstruction = true;
    public boolean acceptDefaultValue;

    /**
     * Ignores the model; Realm's ProxyState keeps it.
     */
    public ProxyState(E model) {
    }
}
