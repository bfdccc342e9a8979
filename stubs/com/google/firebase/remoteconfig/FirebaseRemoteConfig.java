// Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig.FirebaseRemoteConfig): no
// server here, so a fetch brings nothing new and values come from the in-app defaults.
package com.google.firebase.remoteconfig;

import android.app.ActivityThread;
import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.ConfigContainer;

import java.util.concurrent.Executor;
import java.util.concurrent.ForkJoinPool;

public class FirebaseRemoteConfig {

    private static FirebaseRemoteConfig instance;

    /** The running Application. */
    public final Context context;

    /** Background executor for the config work. */
    public final Executor executor = ForkJoinPool.commonPool();

    public final ConfigCacheClient defaultConfigsCache = new ConfigCacheClient();

    private FirebaseRemoteConfig(Context context) {
        this.context = context;
    }

    /** One instance for the running Application. */
    public static synchronized FirebaseRemoteConfig getInstance() {
        Context app = ActivityThread.currentApplication();
        if (instance == null || instance.context != app) {
            instance = new FirebaseRemoteConfig(app);
        }
        return instance;
    }

    /** There is no server, so it succeeds with nothing new activated. */
    public Task<Boolean> fetchAndActivate() {
        return Tasks.forResult(Boolean.FALSE);
    }

    /** The in-app default for the key, else "". */
    public String getString(String key) {
        ConfigContainer defaults = defaultConfigsCache.container;
        return defaults == null ? "" : defaults.configsJson.optString(key, "");
    }
}
