// Stand-in for AndroidX WorkManager's ExistingWorkPolicy (b.y.g_2).
package b.y;

public enum g_2 {
    REPLACE,
    KEEP
}
