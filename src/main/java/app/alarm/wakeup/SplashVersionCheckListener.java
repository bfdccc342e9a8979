/*
 * Runs when the splash screen's remote-config task completes. It compares the "lowest_version"
 * value with the installed app through AppUtils.isNewerVersion. If that returns true, it shows an
 * update dialog whose button opens the store page and closes the splash screen. Otherwise it
 * starts the main activity.
 */
package app.alarm.wakeup;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.bribedex.bananaalarm.R;
import com.bribedex.bananaalarm.ui.SplashActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.version.AppUtils;

public class SplashVersionCheckListener implements OnCompleteListener<Boolean> {
    public final SplashActivity activity;

    public SplashVersionCheckListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        // check version update, if there is an update, then display popup message
        String cloudVersion = activity.remoteConfig.getString("lowest_version");
        boolean needUpdate = AppUtils.isNewerVersion(cloudVersion, activity.context);
        if (needUpdate) {
            Activity hostActivity = activity;
            String name;
            // If reading the package name throws, a fixed package name is used for the store link
            // instead.
            try {
                name = hostActivity.getPackageName();
            } catch (Exception e) {
                e.printStackTrace();
                name = "com.bribedex.bananaalarm";
            }

            // The anonymous listener below needs a variable that is assigned once, so the result
            // is copied here.
            String packageName = name;
            activity.showMessageDialog(R.string.update_is_ready, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // These steps match MarketOpenClickListener: dismiss the dialog, open the
                    // store page, then finish the splash screen if it is not already finishing.
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse("market://details?id=" + packageName));
                    dialogInterface.dismiss();
                    activity.startActivity(intent);
                    if (!activity.isFinishing()) {
                        activity.finish();
                    }

                }
            });
        } else {
            //go to main
            activity.startMainActivity();
        }
    }
}
