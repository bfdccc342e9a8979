// Stand-in for Firebase Analytics (com.google.firebase.analytics.FirebaseAnalytics): analytics is not sent from here.
package com.google.firebase.analytics;

import android.content.Context;

public final class FirebaseAnalytics {

    /**
     * This stub gives a new object on each call, while Firebase returns one shared instance.
     */
    public static FirebaseAnalytics getInstance(Context context) {
        return new FirebaseAnalytics();
    }
}
