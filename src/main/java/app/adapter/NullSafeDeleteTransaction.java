/*
 * Realm transaction that deletes the stored AlarmSettingData whose id matches. When findFirst
 * gives null because no row matches, it does nothing. The constructor keeps only the id, not the
 * adapter.
 */
package app.adapter;

import com.bribedex.bananaalarm.model.AlarmSettingData;

import app.alarm.store.Realm;
import app.alarm.store.RealmObject;

import io.realm.RealmQuery;

public class NullSafeDeleteTransaction implements Realm.Transaction {
    public final String id;

    public NullSafeDeleteTransaction(AlarmAdapter adapter, String id) {
        this.id = id;
    }

    @Override
    public void execute(Realm realm) {
        realm.checkIfValid();
        RealmQuery query = new RealmQuery<>(realm, AlarmSettingData.class);
        query.equalTo("id", this.id);
        RealmObject object = (AlarmSettingData) query.findFirst();
        if (object != null) {
            object.deleteFromRealm();
        }
    }
}
