// Stand-in for Firebase Remote Config's settings (com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings).
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {

    /**
     * Both arguments are ignored in this stub, while Firebase's settings keep the builder's fetch
     * interval and timeout.
     */
    public FirebaseRemoteConfigSettings(Builder builder, Object unused) {
    }

    public static class Builder {

        /** In seconds. */
        public long minimumFetchInterval;
    }
}
