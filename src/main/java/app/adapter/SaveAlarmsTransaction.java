package app.adapter;

import app.alarm.store.Realm;

import java.util.List;

/**
 * Hands the whole captured list, not a copy, to realm.copyToRealmOrUpdate in a single call.
 */
public class SaveAlarmsTransaction implements Realm.Transaction {
    public final List alarms;

    public SaveAlarmsTransaction(EditAlarmAdapter adapter, List list) {
        this.alarms = list;
    }

    @Override
    public void execute(Realm realm) {
        realm.copyToRealmOrUpdate(this.alarms);
    }
}
