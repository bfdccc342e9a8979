// Stand-in for Firebase Remote Config's ConfigContainer: holds a set of key/value configs as JSON.
package com.google.firebase.remoteconfig.internal;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigContainer {

    public final JSONObject configsJson;

    private ConfigContainer(JSONObject configsJson) {
        this.configsJson = configsJson;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {

        /** The configs, key to value. */
        public JSONObject builderConfigsJson;

        /** The app's caller catches the JSONException the real build can throw. */
        public ConfigContainer build() throws JSONException {
            return new ConfigContainer(builderConfigsJson);
        }
    }
}
