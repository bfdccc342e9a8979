// Stand-in for AndroidX AppCompatDelegate (b.b.k.j): vector switch for old platforms, nothing to do here.
package b.b.k;

public class j {

    // setCompatVectorFromResourcesEnabled: the framework loads vector drawables itself
    public static void a(boolean enabled) {
    }
}
