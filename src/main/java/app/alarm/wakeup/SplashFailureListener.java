package app.alarm.wakeup;

import com.bribedex.bananaalarm.ui.SplashActivity;

public class SplashFailureListener implements c.e.b.b.i.d_2 {
    public final SplashActivity activity;

    public SplashFailureListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Exception e) {
        e.printStackTrace();
        SplashActivity.proceedToMain(activity);
    }
}
