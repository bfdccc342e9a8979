// Stand-in for AndroidX WorkManager's ExistingPeriodicWorkPolicy (androidx.work.ExistingPeriodicWorkPolicy).
package androidx.work;

public enum ExistingPeriodicWorkPolicy {
    REPLACE,
    KEEP
}
