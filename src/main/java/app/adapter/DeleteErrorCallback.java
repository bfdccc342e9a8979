package app.adapter;

import app.alarm.store.z;

import com.crashlytics.android.Crashlytics;

/**
 * Hands the throwable and a location message to c.c.a.a_2, then prints the stack trace.
 */
public class DeleteErrorCallback implements z.a_2.a_3 {
    public DeleteErrorCallback(AlarmAdapter adapter) {
    }

    @Override
    public void a(Throwable th) {
        Crashlytics.logException(th);
        Crashlytics.log("알람이 정상적으로 해제 되지 않았습니다@itemRemove in AlarmAdapter");
        th.printStackTrace();
    }
}
