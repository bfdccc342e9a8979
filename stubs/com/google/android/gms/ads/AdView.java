// Stand-in for AdMob's banner view (com.google.android.gms.ads.AdView): no ads can load here, so it
// shows nothing and tells its AdListener there was no fill.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AdListener adListener;
    private boolean loadRequested;

    private final Runnable reportNoFill = new Runnable() {
        @Override
        public void run() {
            if (adListener != null) {
                adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        }
    };

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Nothing can load: a no-fill result is posted to the listener. */
    public void loadAd(AdRequest request) {
        loadRequested = true;
        postNoFill();
    }

    /** A listener set after loadAd still gets the no-fill result, posted. */
    public void setAdListener(AdListener listener) {
        adListener = listener;
        if (loadRequested) {
            postNoFill();
        }
    }

    public void destroy() {
        mainHandler.removeCallbacks(reportNoFill);
        adListener = null;
    }

    private void postNoFill() {
        mainHandler.removeCallbacks(reportNoFill);
        mainHandler.post(reportNoFill);
    }
}
