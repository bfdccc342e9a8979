// Stand-in for AndroidX WorkManager's ForceStopRunnable (androidx.work.impl.utils.ForceStopRunnable): nothing was stopped here, so nothing to reschedule.
package androidx.work.impl.utils;

import androidx.work.impl.WorkManagerImpl;

public class ForceStopRunnable implements Runnable {

    public ForceStopRunnable(WorkManagerImpl workManager) {
    }

    /**
     * Does nothing; AndroidX reschedules work after a force stop.
     */
    @Override
    public void run() {
    }
}
