package app.alarm.wakeup;

import com.bribedex.bananaalarm.ui.MainActivity;

import app.alarm.store.Realm;

/**
 * Success callback for the settings write. It keeps the activity but never uses it.
 */
public class MainActivityCallback implements Realm.Transaction.OnSuccess {
    public final MainActivity activity;

    public MainActivityCallback(MainActivity activity) {
        this.activity = activity;
    }

    // Nothing to do once the settings are saved
    @Override
    public void onSuccess() {
    }
}
