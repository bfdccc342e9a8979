/*
 * Database transaction that writes two alarm setting objects with copyToRealmOrUpdate inside the
 * one execute call. The primary setting is written before the secondary one. The activity passed
 * in is stored with the settings but is not read in this class.
 */
package app.alarm.wakeup;

import com.bribedex.bananaalarm.model.AlarmSettingData;
import com.bribedex.bananaalarm.ui.MainActivity;

import app.alarm.store.Realm;

public class AlarmSettingsConsumer implements Realm.Transaction {
    public final MainActivity activity;
    public final AlarmSettingData primarySetting;
    public final AlarmSettingData secondarySetting;

    public AlarmSettingsConsumer(MainActivity activity, AlarmSettingData primarySetting, AlarmSettingData secondarySetting) {
        this.activity = activity;
        this.primarySetting = primarySetting;
        this.secondarySetting = secondarySetting;
    }

    @Override
    public void execute(Realm database) {
        database.copyToRealmOrUpdate(primarySetting);
        database.copyToRealmOrUpdate(secondarySetting);
    }
}
