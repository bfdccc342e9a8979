/*
 * Shows the open-source information screen: a toolbar title, a back button and a banner ad. The
 * activity is its own click listener, so the back button is handled in onClick. onCreate requests
 * an ad with the configured test devices and installs a listener that hides the banner on three
 * failure codes and shows it again on a successful load. onDestroy detaches and destroys the
 * banner and then clears the self-reference.
 */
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

public class OpenSourceActivity extends AppCompatActivity implements View.OnClickListener {

    public OpenSourceActivity activity;

    public AdView adView;

    @Override
    public void onClick(View v) {

        // Only the back button's id is handled. The isFinishing check keeps repeated taps from
        // calling finish() a second time.
        if (v.getId() == R.id.imgbtn_back) {

            if (!isFinishing()) {

                finish();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_source);

        WeakReference<OpenSourceActivity> opensourceActivityWeakReference =
                new WeakReference<>(this);
        activity = opensourceActivityWeakReference.get();

        TextView titleTxt = findViewById(R.id.title_toolbar);
        titleTxt.setText(getString(R.string.open_source_info));

        final ImageButton backBtn = findViewById(R.id.imgbtn_back);
        // Passing the activity routes this button's clicks to onClick above, where the button's id
        // is matched.
        backBtn.setOnClickListener(activity);
        // The accessibility description reuses the screen title string, not a label for the back
        // action.
        backBtn.setContentDescription(getString(R.string.open_source_info));

        final WeakReference<AdView> adViewWeakReference = new WeakReference<>(findViewById(R.id.adView));
        adView = adViewWeakReference.get();

        AdRequest adRequest;

        AdRequest.Builder reqBuilder = new AdRequest.Builder();
        // Every entry in test_devices is added as a test device before the request is built.
        String[] deviceArray = getResources().getStringArray(R.array.test_devices);
        for (String device : deviceArray) {
            reqBuilder.addTestDevice(device);
        }

        adRequest = reqBuilder.build();
        adView.loadAd(adRequest);

        final WeakReference<AdListener> adListenerWeakReference = new WeakReference<>(new AdListener() {

            @Override
            public void onAdFailedToLoad(int i) {

                // No fill, internal error and invalid request set the banner to GONE. Other error
                // codes leave it as it is.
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

                // This undoes a GONE set by an earlier failure when a later load succeeds.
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

        // The banner is removed from its parent first; the cast requires that parent to be a
        // ViewGroup.
        if (adView != null) {

            ((ViewGroup) adView.getParent()).removeView(adView);

            adView.destroy();
        }

        if (activity != null) {

            activity = null;
        }
    }
}
