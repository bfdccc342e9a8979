/*
 * Lists the runtime permissions requested, here only external storage reading.
 */
package app.version;

public abstract class Permissions {
    public static final String[] permissions = new String[]{
            "android.permission.READ_EXTERNAL_STORAGE",
    };
}
