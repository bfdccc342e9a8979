// Stand-in for AndroidX WorkManager's Constraints (androidx.work.Constraints) and its Builder: stored only, nothing is enforced.
package androidx.work;

public class Constraints {
    public boolean mRequiresDeviceIdle;

    public Constraints() {
    }

    /**
     * The builder's fields are not copied.
     */
    public Constraints(Builder builder) {
    }

    public static class Builder {
        public boolean mRequiresCharging;
    }
}
