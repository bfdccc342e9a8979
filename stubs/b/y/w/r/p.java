// Stand-in for AndroidX WorkManager's WorkSpec (b.y.w.r.p): what to run and when.
package b.y.w.r;

import androidx.work.ListenableWorker;

import b.y.c_2;

public class p {
    // id
    public String a;
    public Class<? extends ListenableWorker> workerClass;
    // initial delay in ms
    public long g;
    // repeat interval in ms
    public long intervalDuration;
    // constraints
    public c_2 j = new c_2();
    // expedited / run in foreground
    public boolean q;

    public p(String id, Class<? extends ListenableWorker> workerClass) {
        this.a = id;
        this.workerClass = workerClass;
    }

    public p(p other) {
        a = other.a;
        workerClass = other.workerClass;
        g = other.g;
        intervalDuration = other.intervalDuration;
        j = other.j;
        q = other.q;
    }
}
