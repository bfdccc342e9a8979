/*
 * Realm transaction that deletes the stored AlarmSettingData whose id field equals the given id.
 * The adapter argument is not kept. It expects a matching row, because findFirst gives null when
 * none exists. NullSafeDeleteTransaction is the variant that accepts a missing row.
 */
package app.adapter;

import com.bribedex.bananaalarm.model.AlarmSettingData;

import app.alarm.store.Realm;

import io.realm.RealmQuery;

public class DeleteAlarmTransaction implements Realm.Transaction {
    public final String id;

    public DeleteAlarmTransaction(AlarmAdapter adapter, String id) {
        this.id = id;
    }

    @Override
    public void execute(Realm realm) {
        realm.checkIfValid();
        RealmQuery query = new RealmQuery<>(realm, AlarmSettingData.class);
        query.equalTo("id", this.id);
        ((AlarmSettingData) query.findFirst()).deleteFromRealm();
    }
}
