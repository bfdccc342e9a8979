/*
 * Realm error callback whose handler does nothing with the error.
 */
package app.adapter;

import app.alarm.store.Realm;

public class IgnoreErrorCallback implements Realm.Transaction.OnError {
    public IgnoreErrorCallback(AlarmAdapter adapter) {
    }

    @Override
    public void onError(Throwable error) {
    }
}
