/*
 * Failure listener for a splash-screen task. It prints the exception and still goes on to the main
 * screen through SplashActivity.proceedToMain, so a failed task does not stop start-up.
 */
package app.alarm.wakeup;

import com.bribedex.bananaalarm.ui.SplashActivity;
import com.google.android.gms.tasks.OnFailureListener;

public class SplashFailureListener implements OnFailureListener {
    public final SplashActivity activity;

    public SplashFailureListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Exception e) {
        e.printStackTrace();
        SplashActivity.proceedToMain(activity);
    }
}
