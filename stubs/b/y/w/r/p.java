// Stand-in for AndroidX WorkManager's WorkSpec (b.y.w.r.p): what to run and when.
package b.y.w.r;

import b.y.c_2;

public class p {
    // id
    public String a;
    public String workerClassName;
    // initial delay in ms
    public long g;
    // repeat interval in ms
    public long intervalDuration;
    // constraints
    public c_2 j = new c_2();
    // expedited / run in foreground
    public boolean q;

    public p(String id, String workerClassName) {
        this.a = id;
        this.workerClassName = workerClassName;
    }

    public p(p other) {
        a = other.a;
        workerClassName = other.workerClassName;
        g = other.g;
        intervalDuration = other.intervalDuration;
        j = other.j;
        q = other.q;
    }
}
