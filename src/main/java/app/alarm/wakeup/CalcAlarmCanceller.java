package app.alarm.wakeup;

import com.bribedex.bananaalarm.ui.WakeByCalcActivity;

import app.version.AlarmHelper;
import app.alarm.store.z;

/**
 * Class responsible of canceling the ringing alarm.
 */
public class CalcAlarmCanceller implements z.a_2 {

    public final WakeByCalcActivity activity;

    public CalcAlarmCanceller(WakeByCalcActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(z realm) {
        // The setting is marked off and saved through realm, then the system alarm is cancelled
        // using that setting's request code.
        activity.alarmSetting.setAlarmOn(false);
        realm.a(activity.alarmSetting);

        AlarmHelper.cancelAlarm(activity.activity, activity.alarmSetting.getPendingRequestCode());
    }
}
