/*
 * Wraps one private SharedPreferences file and a single Editor opened from it. getInstance builds
 * the shared instance on its first call and returns that same object afterward, whatever Context
 * is passed later.
 */
package app.version;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {
    public static PreferenceStore instance;
    public final SharedPreferences.Editor editor;
    public final SharedPreferences prefs;

    public PreferenceStore(final Context context) {
        this.prefs = context.getSharedPreferences("ALARM_SYSTEM_PREFS_FILE", Context.MODE_PRIVATE);
        this.editor = this.prefs.edit();
    }

    public static PreferenceStore getInstance(final Context c) {
        if (instance == null) {
            instance = new PreferenceStore(c);
        }
        return instance;
    }
}
