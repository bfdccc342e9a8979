package app.adapter;

import com.bribedex.bananaalarm.model.AlarmSettingData;

import app.version.AlarmHelper;

import app.alarm.store.h0;
import app.alarm.store.z;

import io.realm.RealmQuery;

/**
 * Second step of an edit-mode delete. Removes the row with this id and skips a null lookup, then
 * cancels the alarm.
 */
public class RemoveAlarmSuccessCallback implements z.a_2.b_2 {
    public final EditAlarmAdapter adapter;
    public final String id;
    public final int position;

    public RemoveAlarmSuccessCallback(EditAlarmAdapter adapter, String id, int position) {
        this.adapter = adapter;
        this.id = id;
        this.position = position;
    }

    @Override
    public void a() {
        this.adapter.realm.a(new z.a_2() {
            @Override
            public void a(z realm) {
                EditAlarmAdapter.getTag();
                realm.d();
                RealmQuery query = new RealmQuery<>(realm, AlarmSettingData.class);
                query.a("id", RemoveAlarmSuccessCallback.this.id);
                h0 object = (AlarmSettingData) query.c();
                if (object != null) {
                    object.deleteFromRealm();
                }
            }
        }, new z.a_2.b_2() {
            @Override
            public void a() {
                // position holds the pending request code passed by EditDeleteClickListener. The
                // emptiness check reads adapter.alarms, which nothing here shrinks.
                AlarmHelper.cancelAlarm(RemoveAlarmSuccessCallback.this.adapter.context, RemoveAlarmSuccessCallback.this.position);
                if (RemoveAlarmSuccessCallback.this.adapter.alarms.size() == 0) {
                    RemoveAlarmSuccessCallback.this.adapter.listener.onListEmpty();
                }
            }
        }, new z.a_2.a_3() {
            @Override
            public void a(Throwable th) {
                EditAlarmAdapter.getTag();
                th.printStackTrace();
            }
        });
    }
}
