package app.alarm.wakeup;

import com.bribedex.bananaalarm.ui.MainActivity;

import app.alarm.store.z;

public class MainActivityErrorHandler implements z.a_2.a_3 {
    public final MainActivity activity;

    public MainActivityErrorHandler(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Failures are only printed. The user sees nothing and nothing is retried.
     */
    @Override
    public void a(Throwable error) {
        error.printStackTrace();
    }
}
