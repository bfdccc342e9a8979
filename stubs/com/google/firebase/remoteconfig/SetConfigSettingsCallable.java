// Stand-in for Firebase Remote Config's setConfigSettings callable. With no server the settings (the
// minimum fetch interval) change nothing, so applying them is a no-op that returns null.
package com.google.firebase.remoteconfig;

import java.util.concurrent.Callable;

public class SetConfigSettingsCallable implements Callable<Void> {

    public SetConfigSettingsCallable(FirebaseRemoteConfig config, FirebaseRemoteConfigSettings settings) {
    }

    @Override
    public Void call() {
        return null;
    }
}
