/*
 * Error callback for a database transaction. It only prints the stack trace and shows nothing to
 * the user.
 */
package app.alarm.wakeup;

import com.bribedex.bananaalarm.ui.MainActivity;

import app.alarm.store.Realm;

public class MainActivityErrorHandler implements Realm.Transaction.OnError {
    public final MainActivity activity;

    public MainActivityErrorHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Throwable error) {
        error.printStackTrace();
    }
}
