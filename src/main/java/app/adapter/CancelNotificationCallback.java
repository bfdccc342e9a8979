/*
 * Realm success callback that cancels one system alarm through AlarmHelper.cancelAlarm, passing
 * the stored int as its code, and then refreshes the whole AlarmAdapter.
 */
package app.adapter;

import app.version.AlarmHelper;

import app.alarm.store.Realm;

public class CancelNotificationCallback implements Realm.Transaction.OnSuccess {
    public final AlarmAdapter adapter;
    public final int position;

    public CancelNotificationCallback(AlarmAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onSuccess() {
        AlarmHelper.cancelAlarm(this.adapter.context, this.position);
        this.adapter.notifyDataSetChanged();
    }
}
