package app.adapter;

import app.alarm.store.Realm;

import com.crashlytics.android.Crashlytics;

/**
 * Hands the throwable and a location message to Crashlytics, then prints the stack trace.
 */
public class DeleteErrorCallback implements Realm.Transaction.OnError {
    public DeleteErrorCallback(AlarmAdapter adapter) {
    }

    @Override
    public void onError(Throwable th) {
        Crashlytics.logException(th);
        Crashlytics.log("알람이 정상적으로 해제 되지 않았습니다@itemRemove in AlarmAdapter");
        th.printStackTrace();
    }
}
