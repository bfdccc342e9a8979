// Stand-in for Firebase Remote Config's ConfigContainer: holds a set of key/value configs as JSON.
package c.e.d.r.q;

import org.json.JSONException;
import org.json.JSONObject;

public class f_2 {

    public final JSONObject configs;

    private f_2(JSONObject configs) {
        this.configs = configs;
    }

    /** newBuilder. */
    public static b_2 a() {
        return new b_2();
    }

    /** Stand-in for ConfigContainer.Builder. */
    public static class b_2 {

        /** The configs, key to value. */
        public JSONObject a;

        /** build. The app's caller catches the JSONException the real build can throw. */
        public f_2 a() throws JSONException {
            return new f_2(a);
        }
    }
}
