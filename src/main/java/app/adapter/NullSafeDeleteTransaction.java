package app.adapter;

import com.bribedex.bananaalarm.model.AlarmSettingData;

import app.alarm.store.h0;
import app.alarm.store.z;

import io.realm.RealmQuery;

/**
 * Deletes the alarm with this id. A null lookup result is skipped, so nothing is deleted and
 * nothing throws.
 */
public class NullSafeDeleteTransaction implements z.a_2 {
    public final String id;

    public NullSafeDeleteTransaction(AlarmAdapter adapter, String id) {
        this.id = id;
    }

    @Override
    public void a(z realm) {
        realm.d();
        RealmQuery query = new RealmQuery<>(realm, AlarmSettingData.class);
        query.a("id", this.id);
        h0 object = (AlarmSettingData) query.c();
        if (object != null) {
            object.deleteFromRealm();
        }
    }
}
