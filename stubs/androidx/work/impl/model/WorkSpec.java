// Stand-in for AndroidX WorkManager's WorkSpec (androidx.work.impl.model.WorkSpec): what to run and when.
package androidx.work.impl.model;

import androidx.work.Constraints;
import androidx.work.ListenableWorker;

public class WorkSpec {
    public String id;
    /**
     * AndroidX's WorkSpec stores the worker's class name as a String; here it holds the Class
     * itself.
     */
    public Class<? extends ListenableWorker> workerClass;
    // in ms
    public long initialDelay;
    // repeat interval in ms
    public long intervalDuration;
    public Constraints constraints = new Constraints();
    // run in foreground
    public boolean expedited;

    public WorkSpec(String id, Class<? extends ListenableWorker> workerClass) {
        this.id = id;
        this.workerClass = workerClass;
    }

    public WorkSpec(WorkSpec other) {
        id = other.id;
        workerClass = other.workerClass;
        initialDelay = other.initialDelay;
        intervalDuration = other.intervalDuration;
        constraints = other.constraints;
        expedited = other.expedited;
    }
}
