/*
 * After a 300 ms delay on the main thread, decides whether to leave the splash for MainActivity or
 * to stop on a forced-update dialog. With no active network it goes straight on. With a network it
 * either starts a remote config fetch, at most once per hour as tracked by a saved timestamp, and
 * hands the outcome to SplashVersionCheckListener and SplashFailureListener, or it compares the
 * cached "lowest_version" value with the installed app. The timer subscription is held in
 * disposables so that onDestroy cancels a check that is still pending.
 */
package com.bribedex.bananaalarm.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.version.AppUtils;
import app.version.PreferenceStore;
import app.alarm.wakeup.MarketOpenClickListener;
import app.alarm.wakeup.SplashFailureListener;
import app.alarm.wakeup.SplashVersionCheckListener;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import com.bribedex.bananaalarm.R;

import io.reactivex.CompletableObserver;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.completable.CompletableObserveOn;
import io.reactivex.internal.operators.completable.CompletableTimer;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

public class SplashActivity extends AppCompatActivity {
    /**
     * One hour in milliseconds: remote config is fetched again only after this much time has
     * passed since the last recorded fetch.
     */
    private final long DURATION_FOR_REMOTE = 3600000L;
    public SplashActivity context;
    public CompositeDisposable disposables;
    public PreferenceStore prefs;
    public FirebaseRemoteConfig remoteConfig;

    public static void checkVersionAndProceed(SplashActivity context) {
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        if (networkInfo != null && networkInfo.isConnected()) {
            context.remoteConfig = FirebaseRemoteConfig.getInstance();

            long currentTime = System.currentTimeMillis();
            // A missing key yields 0, so on first launch currentTime minus 0 is far above one hour
            // and a fetch happens.
            long pastTime = context.prefs.prefs.getLong("KEY_FETCH_TIME_FOR_REMOTE", 0L);
            // The test is strict: if the last fetch was 1,800,000 ms ago, or exactly 3,600,000 ms
            // ago, the cached values are used instead.
            boolean isTimeForRemote = (currentTime - pastTime) > context.DURATION_FOR_REMOTE;

            if (isTimeForRemote) {
                PreferenceStore store = context.prefs;
                // The timestamp is saved before the fetch runs, so even a failed fetch holds off
                // the next one for an hour; commit writes synchronously.
                store.editor.putLong("KEY_FETCH_TIME_FOR_REMOTE", currentTime);
                store.editor.commit();
                Task<Boolean> fetchRemoteTask = context.remoteConfig.fetchAndActivate();
                // Because it is registered with an Activity, the Task API drops this completion
                // listener when the activity stops; the failure listener runs on the main thread
                // executor.
                fetchRemoteTask.addOnCompleteListener(context.context, new SplashVersionCheckListener(context));
                fetchRemoteTask.addOnFailureListener(TaskExecutors.MAIN_THREAD, new SplashFailureListener(context));
            }
            else {
                // No fetch runs on this path, so the value is the one last activated, or the
                // config default if none was.
                String lowestMarketVersion = context.remoteConfig.getString("lowest_version");

                if (AppUtils.isNewerVersion(lowestMarketVersion, context.context)) {

                    String storeName;
                    try {
                        storeName = context.getPackageName();
                    }
                    catch (Exception ex) {
                        ex.printStackTrace();
                        // Fallback package name, used only if getPackageName throws.
                        storeName = "com.example.wakeapp";
                    }

                    // This branch never reaches startMainActivity; leaving the splash is up to
                    // MarketOpenClickListener when OK is pressed.
                    context.showMessageDialog(R.string.update_is_ready, new MarketOpenClickListener(context, storeName));
                } else {
                    context.startMainActivity();
                }
            }
        }
        else {
            context.startMainActivity();
        }
    }

    public static void proceedToMain(SplashActivity context) {
        context.startMainActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = new WeakReference<>(this).get();
        disposables = new CompositeDisposable();
        prefs = PreferenceStore.getInstance(context);

        // Wait 300 ms, then check the version on the main thread
        TimeUnit unit = TimeUnit.MILLISECONDS;
        Scheduler timerScheduler = Schedulers.computation();
        ObjectHelper.requireNonNull(unit, "unit is null");
        ObjectHelper.requireNonNull(timerScheduler, "scheduler is null");
        CompletableTimer timer = new CompletableTimer(300L, unit, timerScheduler);
        Scheduler mainScheduler = AndroidSchedulers.mainThread();
        ObjectHelper.requireNonNull(mainScheduler, "scheduler is null");
        new CompletableObserveOn(timer, mainScheduler)
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onError(Throwable e) {
                        // A timer error is only logged, so no check or navigation follows.
                        e.printStackTrace();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored so that onDestroy can dispose the timer and keep
                        // checkVersionAndProceed from running on a destroyed activity.
                        disposables.add(d);
                    }

                    @Override
                    public void onComplete() {
                        checkVersionAndProceed(SplashActivity.this);
                    }
                });
    }

    /**
     * CLEAR_TOP with NEW_TASK removes activities above an existing MainActivity in its task, and
     * finishing the splash keeps Back from returning to it. context is refilled from this in case
     * onDestroy has already cleared it.
     */
    public final void startMainActivity() {
        SplashActivity splashActivity = new WeakReference<>(this).get();
        if (context == null) context = splashActivity;
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        if (!isFinishing()) this.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (disposables != null) {
            disposables.dispose();
            disposables = null;
        }
        if (prefs != null) {
            prefs = null;
        }
        if (remoteConfig != null) {
            remoteConfig = null;
        }
        if (context != null) {
            context = null;
        }
    }

    public void showMessageDialog(int messageId, DialogInterface.OnClickListener listener) {
        // Fills the builder's AlertParams directly, which matches setMessage, setPositiveButton
        // and setCancelable(false); because it is not cancelable, Back and outside taps do not
        // close the dialog. It builds on the context field, so onCreate must have run first.
        AlertDialog.Builder alertBuilderMsg = new AlertDialog.Builder(context, R.style.Theme_AppCompat_Light_Dialog);
        String showTxt = getString(messageId);
        AlertController.AlertParams params = alertBuilderMsg.P;
        params.mMessage = showTxt;
        params.mPositiveButtonText = params.mContext.getText(R.string.ok);
        params.mPositiveButtonListener = listener;
        params.mCancelable = false;
        AlertDialog alertMsg = alertBuilderMsg.create();
        alertMsg.show();
    }
}
