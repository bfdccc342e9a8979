package app.adapter;

import com.bribedex.bananaalarm.model.AlarmSettingData;

import app.alarm.store.z;

import io.realm.RealmQuery;

/**
 * Deletes the alarm with this id. There is no null check, so a null lookup result makes
 * deleteFromRealm throw NullPointerException.
 */
public class DeleteAlarmTransaction implements z.a_2 {
    public final String id;

    public DeleteAlarmTransaction(AlarmAdapter adapter, String id) {
        this.id = id;
    }

    @Override
    public void a(z realm) {
        realm.d();
        RealmQuery query = new RealmQuery<>(realm, AlarmSettingData.class);
        query.a("id", this.id);
        ((AlarmSettingData) query.c()).deleteFromRealm();
    }
}
