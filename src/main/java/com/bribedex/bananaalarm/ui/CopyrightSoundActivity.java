package com.bribedex.bananaalarm.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.bribedex.bananaalarm.R;

import java.lang.ref.WeakReference;

public class CopyrightSoundActivity extends AppCompatActivity implements View.OnClickListener {

    public CopyrightSoundActivity activity;

    public AdView ad;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_back:
                // The isFinishing check means repeated taps during the closing animation do not
                // call finish again.
                if (!isFinishing()) {
                    finish();
                }
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_copyright_sound);

        // get() is called at once on the new WeakReference, so activity ends up a plain strong
        // reference to this instance; onDestroy clears it.
        activity = new WeakReference<>(this).get();
        ((TextView)(findViewById(R.id.title_toolbar))).setText(getString(R.string.text_copyright_title));
        ImageButton goBack = (ImageButton)(findViewById(R.id.imgbtn_back));
        goBack.setOnClickListener(activity);
        goBack.setContentDescription(getString(R.string.text_copyright_title));

        AdView adView = (AdView) findViewById(R.id.adView);
        // As with activity, ad holds the banner strongly, and both listener callbacks read it.
        ad = new WeakReference<>(adView).get();

        AdRequest.Builder request = new AdRequest.Builder();
        String[] test_devices = getResources().getStringArray(R.array.test_devices);
        for (String device : test_devices) {
            request.addTestDevice(device);
        }
        AdRequest adRequest = request.build();

        ad.loadAd(adRequest);
        AdListener adListener = new AdListener() {

            @Override
            public void onAdFailedToLoad(int error) {
                if (error == AdRequest.ERROR_CODE_NO_FILL || error == AdRequest.ERROR_CODE_INVALID_REQUEST
                        || error == AdRequest.ERROR_CODE_INTERNAL_ERROR) {
                    ad.setVisibility(View.GONE);
                }

                super.onAdFailedToLoad(error);
            }

            @Override
            public void onAdLoaded() {
                if (ad.getVisibility() == View.GONE) {
                    ad.setVisibility(View.VISIBLE);
                }
                super.onAdLoaded();
            }
        };
        ad.setAdListener(new WeakReference<>(adListener).get());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Destroy banner ad
        if (ad != null) {
            ((ViewGroup) ad.getParent()).removeView(ad);
            ad.destroy();
        }

        if (activity != null) activity = null;
    }
}
