/*
 * Version information screen: shows the installed version name and, when online, compares the
 * remote config value "now_version" with it through AppUtils.isNewerVersion. It then either shows
 * the update button, or hides it and appends a no-update note. The update button opens this app's
 * store page and the back button finishes the screen; both go through onClick because the activity
 * is their listener. A banner ad is loaded with the test devices listed in resources, and
 * onDestroy detaches and destroys it.
 */
package com.bribedex.bananaalarm.ui;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import app.version.AppUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.bribedex.bananaalarm.R;

import io.reactivex.disposables.CompositeDisposable;

import java.lang.ref.WeakReference;

public class VersionUpdateActivity extends AppCompatActivity implements View.OnClickListener {
    public Button updateButton;
    public TextView versionNowText;
    public AdView adView;
    public CompositeDisposable disposables;
    public VersionUpdateActivity context;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_version_update:
                Intent goToMarket = new Intent(Intent.ACTION_VIEW);
                goToMarket.setData(Uri.parse("market://details?id=" + this.getPackageName()));
                this.startActivity(goToMarket);
                break;
            case R.id.imgbtn_back:
                // The isFinishing guard avoids calling finish again on repeated taps.
                if (!isFinishing()) this.finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_version_update);
        disposables = new CompositeDisposable();
        context = new WeakReference<>(this).get();

        TextView titleView = findViewById(R.id.title_toolbar);
        titleView.setText(R.string.actbar_title_version_info);

        ImageButton backbtn = findViewById(R.id.imgbtn_back);
        backbtn.setOnClickListener(context);
        backbtn.setContentDescription(getString(R.string.actbar_title_version_info));

        this.versionNowText = findViewById(R.id.text_version_now);
        String nowVersionMsg = getString(R.string.version_now) + " " + AppUtils.getAppVersionName(context);
        versionNowText.setText(nowVersionMsg);
        this.updateButton = findViewById(R.id.btn_version_update);
        updateButton.setOnClickListener(context);

        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        boolean isConnectedNetwork = activeNetwork != null && activeNetwork.isConnected();

        if (isConnectedNetwork) {
            FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
            // This screen does not fetch; the value is whatever was last activated, for example by
            // SplashActivity's fetch.
            String nowVersion = remoteConfig.getString("now_version");

            if (AppUtils.isNewerVersion(nowVersion, context)) {
                if (updateButton != null) {
                    updateButton.setVisibility(View.VISIBLE);
                }
            } else {
                // Both branches append the same note and differ only in whether there is a button
                // to hide.
                if (updateButton != null) {
                    updateButton.setVisibility(View.GONE);
                    if (versionNowText != null) {
                        String latestToast = "\n" + getResources().getString(R.string.setting_no_version_to_update);
                        versionNowText.append(latestToast);
                    }
                } else {
                    if (versionNowText != null) {
                        String latestToast = "\n" + getResources().getString(R.string.setting_no_version_to_update);
                        versionNowText.append(latestToast);
                    }
                }
            }
        } else {
            // Offline, the button keeps the visibility set by the layout and no version note is
            // added.
            Toast.makeText(context, R.string.toast_please_check_internet, Toast.LENGTH_SHORT).show();
        }


        this.adView = new WeakReference<>((AdView) findViewById(R.id.adView)).get();
        AdRequest.Builder builder = new AdRequest.Builder();
        String[] testDevices = getResources().getStringArray(R.array.test_devices);
        // Each entry of the test_devices array is registered so that those devices receive test
        // ads.
        for (String device : testDevices) {
            builder.addTestDevice(device);
        }
        AdRequest request = builder.build();
        this.adView.loadAd(request);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The ad view is removed from its parent before destroy; the cast requires that parent to
        // be a ViewGroup.
        if (this.adView != null) {
            ((ViewGroup) this.adView.getParent()).removeView(this.adView);
            this.adView.destroy();
        }
        if (updateButton != null) {
            updateButton = null;
        }
        if (versionNowText != null) {
            versionNowText = null;
        }
        if (disposables != null) {
            disposables.dispose();
            disposables = null;
        }
        if (context != null) {
            context = null;
        }
    }
}
