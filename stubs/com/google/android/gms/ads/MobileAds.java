// Stand-in for AdMob's MobileAds (com.google.android.gms.ads.MobileAds): ads are not served here, nothing to set up.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {

    public static void initialize(Context context, String appId) {
    }
}
