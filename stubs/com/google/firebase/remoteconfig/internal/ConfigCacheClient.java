// Stand-in for Firebase Remote Config's ConfigCacheClient: keeps the container it is given.
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class ConfigCacheClient {

    /** The container last put, or null. */
    public volatile ConfigContainer container;

    /** Keeps the container and returns a task completed with it. */
    public Task<ConfigContainer> put(ConfigContainer value) {
        // This stub keeps the container in memory only, while Firebase's cache client also writes
        // it to a file.
        container = value;
        return Tasks.forResult(value);
    }
}
