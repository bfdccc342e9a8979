/*
 * Second step of a delete on the edit screen, run after the renumbered list has been saved. It
 * starts another async transaction that deletes the row with the captured id and skips the delete
 * if the row is already gone. When that succeeds, it cancels the system alarm with the code held
 * in position, which EditDeleteClickListener fills with the pending request code. It then calls
 * the list-empty listener if the adapter's list is empty.
 */
package app.adapter;

import com.bribedex.bananaalarm.model.AlarmSettingData;

import app.version.AlarmHelper;

import app.alarm.store.Realm;
import app.alarm.store.RealmObject;

import io.realm.RealmQuery;

public class RemoveAlarmSuccessCallback implements Realm.Transaction.OnSuccess {
    public final EditAlarmAdapter adapter;
    public final String id;
    public final int position;

    public RemoveAlarmSuccessCallback(EditAlarmAdapter adapter, String id, int position) {
        this.adapter = adapter;
        this.id = id;
        this.position = position;
    }

    @Override
    public void onSuccess() {
        this.adapter.realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.checkIfValid();
                RealmQuery query = new RealmQuery<>(realm, AlarmSettingData.class);
                query.equalTo("id", RemoveAlarmSuccessCallback.this.id);
                RealmObject object = (AlarmSettingData) query.findFirst();
                if (object != null) {
                    object.deleteFromRealm();
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                AlarmHelper.cancelAlarm(RemoveAlarmSuccessCallback.this.adapter.context, RemoveAlarmSuccessCallback.this.position);
                // Checks the adapter's in-memory list, which neither transaction here changes.
                if (RemoveAlarmSuccessCallback.this.adapter.alarms.size() == 0) {
                    RemoveAlarmSuccessCallback.this.adapter.listener.onListEmpty();
                }
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable th) {
                th.printStackTrace();
            }
        });
    }
}
