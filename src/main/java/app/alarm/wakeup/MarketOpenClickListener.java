/*
 * Dialog button handler that opens the store page for the given package and then closes the splash
 * screen. The same steps are written inline in SplashVersionCheckListener.
 */
package app.alarm.wakeup;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.bribedex.bananaalarm.ui.SplashActivity;

public class MarketOpenClickListener implements DialogInterface.OnClickListener {
    public final SplashActivity activity;
    public final String packageName;

    public MarketOpenClickListener(SplashActivity activity, String packageName) {
        this.activity = activity;
        this.packageName = packageName;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse("market://details?id=" + packageName));
        dialogInterface.dismiss();
        activity.startActivity(intent);
        // finish is skipped when the activity is already finishing.
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}
