// Stand-in for AndroidX WorkManager's ForceStopRunnable (b.y.w.s.c_2): nothing was stopped here, so nothing to reschedule.
package b.y.w.s;

import b.y.w.k;

public class c_2 implements Runnable {

    public c_2(k workManager) {
    }

    @Override
    public void run() {
    }
}
