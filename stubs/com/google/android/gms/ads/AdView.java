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

    private final Runnable reportNoFill = () -> {
        if (adListener != null) {
            adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        }
    };

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Nothing can load: a no-fill result is posted to the listener, which callers set right after. */
    public void loadAd(AdRequest request) {
        // The ad size and ad unit id go unchecked in this stub, while AdMob's loadAd throws when
        // either is unset.
        mainHandler.post(reportNoFill);
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public void destroy() {
        mainHandler.removeCallbacks(reportNoFill);
    }
}
