// Stand-in for AndroidX WorkManager's EnqueueRunnable (b.y.w.s.e_2): applies the continuation to the work manager's registry.
package b.y.w.s;

import b.y.w.f_2;

public class e_2 implements Runnable {
    private final f_2 continuation;
    // the enqueue outcome: whether the requests were stored
    public boolean c;

    public e_2(f_2 continuation) {
        this.continuation = continuation;
    }

    @Override
    public void run() {
        c = continuation.a.enqueueUnique(continuation.name, continuation.policy, continuation.work);
        continuation.h = true;
    }
}
