// Stand-in for AndroidX WorkManager's ExistingPeriodicWorkPolicy (b.y.f_2).
package b.y;

public enum f_2 {
    REPLACE,
    KEEP
}
