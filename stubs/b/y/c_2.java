// Stand-in for AndroidX WorkManager's Constraints (b.y.c_2) and its Builder (c_2.a_2): stored only, nothing is enforced.
package b.y;

public class c_2 {
    // requires device idle
    public boolean c;

    public c_2() {
    }

    public c_2(a_2 builder) {
    }

    // Constraints.Builder
    public static class a_2 {
        // requires charging
        public boolean a;
    }
}
