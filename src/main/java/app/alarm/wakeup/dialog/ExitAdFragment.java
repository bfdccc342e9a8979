/*
 * An exit confirmation dialog that also shows a banner ad. onCreateView wires the confirm and
 * cancel buttons, fades the button row in, and starts an ad request that registers the test
 * devices listed in resources. The ad stays hidden until the AdListener reports that it has
 * loaded. Confirm tells the host through ExitAdListener and dismisses, while cancel and back press
 * only hide the dialog. onAttach binds the host and onDetach drops it and destroys the ad view.
 */
package app.alarm.wakeup.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.bribedex.bananaalarm.R;

import java.lang.ref.WeakReference;

public class ExitAdFragment extends DialogFragment implements View.OnClickListener{

    public ExitAdListener exitListener;

    /**
     * This is kept as a field so that the AdListener callbacks and onDetach reach the same view
     * that onCreateView found.
     */
    public AdView adView;

    public interface ExitAdListener {
        void onExitConfirmed();
    }

    public ExitAdFragment() {
        // empty constr
    }

    public static ExitAdFragment newInstance() {
        Bundle bundle = new Bundle();
        ExitAdFragment fragment = new ExitAdFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle
            savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_exit_ad_fragment, container);
        ConstraintLayout confirmCancelBtnsLayout = view.findViewById(R.id.constraint_cancel_or_ok);
        Button exitCancelButton = view.findViewById(R.id.btn_cancel_exit_ad);
        Button exitConfirmButton =  view.findViewById(R.id.btn_confirm_exit_ad);


        // Hide the confirm cancel buttons until they fade in
        confirmCancelBtnsLayout.setVisibility(View.INVISIBLE);
        // With alpha at 0 and visibility VISIBLE, the row keeps its layout space but stays
        // transparent, so the animation below has a starting value to fade from.
        confirmCancelBtnsLayout.setAlpha(0f);
        confirmCancelBtnsLayout.setVisibility(View.VISIBLE);


        exitConfirmButton.setOnClickListener(this);
        exitCancelButton.setOnClickListener(this);


        // Start loading ad
        adView = new WeakReference<>((AdView)view.findViewById(R.id.adView)).get();

        // Test Devices
        AdRequest.Builder build = new AdRequest.Builder();
        // Each id in the test_devices array resource is registered so that device gets test ads.
        // An empty array registers none.
        String[] testDeviceIds = getResources().getStringArray(R.array.test_devices);
        for (String deviceId :  testDeviceIds) {
            build.addTestDevice(deviceId);
        }
        AdRequest adRequest = build.build();

        adView.loadAd(adRequest);



        // Set ad Visibility Gone and alpha to 0 until it is loaded
        adView.setVisibility(View.GONE);
        // GONE removes the ad's space from the layout, and alpha 0 is the starting value for the
        // fade run in onAdLoaded.
        adView.setAlpha(0f);


        // Fade in the confirm cancel buttons
        confirmCancelBtnsLayout.animate()
                .alpha(1.0f)
                .setStartDelay(200)
                .setDuration(1000L)
                .setListener(null);

        AdListener adListener = new WeakReference<AdListener>(new
                AdListener(){
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // For the three listed codes the ad is set GONE, which also hides an ad shown by
                // an earlier load. Other codes leave its visibility as it is.
                switch (errorCode) {
                    case AdRequest.ERROR_CODE_NO_FILL:
                    case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                    case AdRequest.ERROR_CODE_INVALID_REQUEST: {
                        adView.setVisibility(View.GONE);
                    }
                    break;
                    default:
                }
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdLoaded() {

                // Show the loaded ad and fade it in
                if (adView.getVisibility() == View.GONE) {
                    adView.setVisibility(View.VISIBLE);
                }

                // The view becomes visible while still at alpha 0 and then animates to full
                // opacity over 200 ms.
                adView.setVisibility(View.VISIBLE);
                adView.animate()
                        .alpha(1.0f)
                        .setDuration(200L)
                        .setListener(null);

                super.onAdLoaded();
            }
        }).get();
        // The listener is attached after loadAd. Load results arrive later through callbacks,
        // which read the adView field.
        adView.setAdListener(adListener);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstance) {
        // Back press calls getDialog().hide(), the same as the cancel button, and does not notify the host.
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                ExitAdFragment.this.getDialog().hide();
            }
        };
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel_exit_ad: {
                // hide() keeps the dialog and fragment alive rather than dismissing them, so the
                // host gets no callback and the ad view is not destroyed.
                getDialog().hide();
                break;
            }
            case R.id.btn_confirm_exit_ad: {
                // The host is told before dismiss() runs, while exitListener is still set.
                exitListener.onExitConfirmed();
                dismiss();
                break;
            }
            default: { }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        exitListener = null;

        // The null check covers a detach that happens before onCreateView has assigned the ad
        // view. destroy releases the ad's resources when the host goes away.
        if (adView != null) {
            adView.removeView(adView);
            adView.destroy();
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host has to implement ExitAdListener, because the confirm button calls it without
        // checking.
        if (context instanceof ExitAdListener) {
            exitListener = (ExitAdListener) context;
        } else {
            throw new RuntimeException(context.toString() +
                    " must implement onExitBtnClickListener");
        }
    }
}
