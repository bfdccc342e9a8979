/*
 * Settings screen that shows the installed version, opens the terms page, opens the open-source
 * and version-update screens, and flags a newer published version. onCreate wires every clickable
 * view to the activity's own onClick. It then uses a timestamp kept in PreferenceStore to fetch
 * Remote Config at most once per hour; otherwise it reads the values already held. Both paths
 * compare the remote now_version with the installed version through AppUtils to show or hide the
 * new-version badge. A banner ad is loaded with the configured test devices, and onDestroy tears
 * it down and clears the held references.
 */
package com.bribedex.bananaalarm.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import app.version.AppUtils;
import app.version.PreferenceStore;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.bribedex.bananaalarm.R;

import java.lang.ref.WeakReference;

public class SettingsActivity extends AppCompatActivity implements View.OnClickListener {

    public SettingsActivity activity;

    public String TAG = SettingsActivity.class.getSimpleName();

    public PreferenceStore prefs;

    public FirebaseRemoteConfig remoteConfig;

    // 리모트 컨픽 패치 주기를 계산하기 위한 변수들
    public long lastFetchTime;

    public AdView adView;

    @Override
    public void onClick(View v) {

        // Each case matches a view whose listener was set to this activity in onCreate. Other ids
        // do nothing.
        switch (v.getId()) {

            case R.id.imgbtn_back: {

                if (!isFinishing()) {

                    finish();
                }

                break;
            }

            case R.id.text_link_term: {

                // The terms address is handed to whichever installed app handles ACTION_VIEW for
                // an https URI, usually a browser.
                Intent goToProjectPage = new Intent(Intent.ACTION_VIEW);
                goToProjectPage.setData(Uri.parse("https://app-terms.example/alarm"));
                startActivity(goToProjectPage);

                break;
            }

            case R.id.frame_select_open_source_setting: {

                Intent goToOpensource = new Intent(activity, OpenSourceActivity.class);
                startActivity(goToOpensource);

                break;
            }

            case R.id.frame_select_version_setting: {

                Intent goToVersionUpdate = new Intent(activity, VersionUpdateActivity.class);
                startActivity(goToVersionUpdate);

                break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        final WeakReference<SettingsActivity> settingsActivityWeakReference =
                new WeakReference<>(this);
        activity = settingsActivityWeakReference.get();

        // The shared PreferenceStore instance is used below through its prefs and editor fields to
        // store the time of the last Remote Config fetch.
        prefs = PreferenceStore.getInstance(activity);

        TextView titleTxt = findViewById(R.id.title_toolbar);
        titleTxt.setText(R.string.actionbar_title_setting);

        final ImageButton backBtn = findViewById(R.id.imgbtn_back);
        backBtn.setOnClickListener(activity);
        backBtn.setContentDescription(getString(R.string.actionbar_title_setting));

        FrameLayout openSourceLayer = findViewById(R.id.frame_select_open_source_setting);
        openSourceLayer.setOnClickListener(activity);

        FrameLayout versionLayer = findViewById(R.id.frame_select_version_setting);
        versionLayer.setOnClickListener(activity);

        TextView versionTxt = findViewById(R.id.text_version_setting);
        TextView linkTermAPP = findViewById(R.id.text_link_term);
        linkTermAPP.setOnClickListener(activity);

        // The version name comes from AppUtils, read with this activity as the context.
        versionTxt.setText(AppUtils.getAppVersionName(activity));

        final ImageView newVersionImage = findViewById(R.id.img_has_new_version_setting);

        // Get Firebase remote config instance.
        remoteConfig = FirebaseRemoteConfig.getInstance();

        // fetch 주기를 현재 시간과 1시간이 되지 않았을 시에는 패치를 진행하지 않습니다.
        lastFetchTime = System.currentTimeMillis();
        // One hour in milliseconds: 1000 × 60 × 60 = 3,600,000.
        long timeOut = 1000 * 60 * 60;
        // The default of 0 means a first launch sees a gap far above one hour, so it always
        // fetches.
        long savedFetchTime = prefs.prefs.getLong("KEY_FETCH_TIME_FOR_REMOTE", 0L);

        // The comparison is strict. For example, with a saved time of 1,000,000, a current time of
        // 4,700,000 gives a gap of 3,700,000 and fetches, while 4,600,000 gives exactly 3,600,000
        // and skips the fetch.
        if (lastFetchTime - savedFetchTime > timeOut) {

            // The timestamp is written before the fetch starts, so a fetch that fails still counts
            // and the next attempt waits another hour. commit() writes the value synchronously.
            prefs.editor.putLong("KEY_FETCH_TIME_FOR_REMOTE", lastFetchTime);
            prefs.editor.commit();

            // [START fetch_config_with_callback]
            // Start fetching config parameters from the server
            Task<Boolean> task = remoteConfig.fetchAndActivate();
            // Because the listener is registered with the activity, the Tasks API removes it when
            // the activity stops, so a completion after that does not reach this screen.
            task.addOnCompleteListener(activity,

                    new OnCompleteListener<Boolean>() {

                        @Override
                        public void onComplete(Task<Boolean> task) {

                            // onComplete runs whether or not the fetch succeeded, so this reads
                            // whatever now_version value Remote Config holds at that moment.
                            final String getRemoteVersionStr = remoteConfig.getString("now_version");

                            // The badge is shown only when AppUtils reports that the remote
                            // version is newer than the installed one.
                            if (AppUtils.isNewerVersion(getRemoteVersionStr,
                                    activity)) {

                                newVersionImage.setVisibility(View.VISIBLE);

                            } else {

                                newVersionImage.setVisibility(View.GONE);
                            }
                        }
                    });

            // On failure the badge is hidden and the stack trace is printed. This listener runs on
            // the main thread, so it can update the view directly.
            OnFailureListener failureListener = new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {

                    newVersionImage.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            };

            task.addOnFailureListener(TaskExecutors.MAIN_THREAD, failureListener);
            // [END fetch_config_with_callback]
        } else {

            // Within the hour no network call is made; the badge is set from the values already
            // held by Remote Config.
            final String getRemoteVersionStr = remoteConfig.getString("now_version");

            if (AppUtils.isNewerVersion(getRemoteVersionStr,
                    activity)) {

                newVersionImage.setVisibility(View.VISIBLE);

            } else {

                newVersionImage.setVisibility(View.GONE);
            }
        }

        final WeakReference<AdView> adViewWeakReference = new WeakReference<>(findViewById(R.id.adView));
        adView = adViewWeakReference.get();

        AdRequest adRequest;

        AdRequest.Builder reqBuilder = new AdRequest.Builder();
        // Every entry in test_devices is registered as a test device on the request.
        String[] deviceArray = getResources().getStringArray(R.array.test_devices);
        for (String device : deviceArray) {
            reqBuilder.addTestDevice(device);
        }

        adRequest = reqBuilder.build();
        adView.loadAd(adRequest);

        final WeakReference<AdListener> adListenerWeakReference = new WeakReference<>(new AdListener() {

            @Override
            public void onAdFailedToLoad(int i) {

                // Only no fill, internal error and invalid request hide the banner; other codes
                // leave it visible.
                switch (i) {

                    case AdRequest.ERROR_CODE_NO_FILL:
                    case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                    case AdRequest.ERROR_CODE_INVALID_REQUEST: {

                        adView.setVisibility(View.GONE);
                        break;
                    }
                }

                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdLoaded() {

                // A banner hidden by an earlier failure is shown again once a load succeeds.
                if (adView.getVisibility() == View.GONE) {

                    adView.setVisibility(View.VISIBLE);
                }

                super.onAdLoaded();
            }
        });

        adView.setAdListener(adListenerWeakReference.get());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The banner is detached from its ViewGroup parent and destroyed before the other
        // references are cleared.
        if (adView != null) {

            ((ViewGroup) adView.getParent()).removeView(adView);

            adView.destroy();
        }

        if (remoteConfig != null) {

            remoteConfig = null;
        }

        if (prefs != null) {

            prefs = null;
        }

        if (activity != null) {

            activity = null;
        }
    }
}
