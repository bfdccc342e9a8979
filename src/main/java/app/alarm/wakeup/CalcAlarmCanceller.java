/*
 * Marks the calc wake-up activity's alarm setting as off, writes that setting back through
 * copyToRealmOrUpdate inside the store transaction, then cancels the scheduled alarm by its
 * pending request code.
 */
package app.alarm.wakeup;

import com.bribedex.bananaalarm.ui.WakeByCalcActivity;

import app.version.AlarmHelper;
import app.alarm.store.Realm;

/**
 * Class responsible of canceling the ringing alarm.
 */
public class CalcAlarmCanceller implements Realm.Transaction {

    public final WakeByCalcActivity activity;

    public CalcAlarmCanceller(WakeByCalcActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute(Realm realm) {
        activity.alarmSetting.setAlarmOn(false);
        // The flag is cleared before the write so that the stored record is off.
        realm.copyToRealmOrUpdate(activity.alarmSetting);

        AlarmHelper.cancelAlarm(activity.activity, activity.alarmSetting.getPendingRequestCode());
    }
}
