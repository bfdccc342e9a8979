package app.adapter;

import app.alarm.store.z;

import java.util.List;

/**
 * Hands the whole captured list, not a copy, to realm.a in a single call.
 */
public class SaveAlarmsTransaction implements z.a_2 {
    public final List alarms;

    public SaveAlarmsTransaction(EditAlarmAdapter adapter, List list) {
        this.alarms = list;
    }

    @Override
    public void a(z realm) {
        realm.a(this.alarms);
    }
}
