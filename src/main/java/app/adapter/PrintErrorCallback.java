/*
 * Realm error callback that prints the failure's stack trace and does nothing else. The adapter
 * argument is not stored.
 */
package app.adapter;

import app.alarm.store.Realm;

public class PrintErrorCallback implements Realm.Transaction.OnError {
    public PrintErrorCallback(EditAlarmAdapter adapter) {
    }

    @Override
    public void onError(Throwable th) {
        th.printStackTrace();
    }
}
