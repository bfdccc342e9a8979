// Stand-in for AndroidX AppCompatDelegate (androidx.appcompat.app.AppCompatDelegate): vector switch for old platforms, nothing to do here.
package androidx.appcompat.app;

public class AppCompatDelegate {

    // the framework loads vector drawables itself
    public static void setCompatVectorFromResourcesEnabled(boolean enabled) {
    }
}
