// Stand-in for AndroidX WorkManagerImpl (androidx.work.impl.WorkManagerImpl): a registry of unique work whose requests run on the main looper when due.
package androidx.work.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.work.ExistingWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.Worker;
import androidx.work.WorkerParameters;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps unique work only in memory and runs each doWork on the main looper, ignoring constraints
 * and the returned result; AndroidX stores work in a database and runs workers on a background
 * executor.
 */
public class WorkManagerImpl {
    private static WorkManagerImpl instance;

    public final WorkManagerTaskExecutor mWorkTaskExecutor = new WorkManagerTaskExecutor();

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    // unique work name -> the pending runs of its requests
    private final Map<String, List<Runnable>> uniqueWork = new HashMap<>();

    private WorkManagerImpl(Context context) {
        this.context = context;
    }

    // a new application starts with an empty registry
    public static WorkManagerImpl getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        // A different application context gives a new, empty instance; AndroidX keeps one
        // initialized singleton.
        if (instance == null || instance.context != appContext) {
            instance = new WorkManagerImpl(appContext);
        }
        return instance;
    }

    // KEEP leaves existing work alone; REPLACE cancels it. Returns whether the new requests were stored.
    public boolean enqueueUnique(String name, ExistingWorkPolicy policy, List<? extends PeriodicWorkRequest> work) {
        List<Runnable> existing = uniqueWork.get(name);
        if (existing != null) {
            if (policy == ExistingWorkPolicy.KEEP) {
                return false;
            }
            for (Runnable run : existing) {
                handler.removeCallbacks(run);
            }
        }
        List<Runnable> runs = new ArrayList<>();
        for (PeriodicWorkRequest request : work) {
            runs.add(schedule(request));
        }
        uniqueWork.put(name, runs);
        return true;
    }

    // The worker runs once the initial delay has passed, then every interval.
    private Runnable schedule(final PeriodicWorkRequest request) {
        Runnable run = new Runnable() {
            @Override
            public void run() {
                runWorker(request);
                handler.postDelayed(this, request.mWorkSpec.intervalDuration);
            }
        };
        handler.postDelayed(run, request.mWorkSpec.initialDelay);
        return run;
    }

    private void runWorker(PeriodicWorkRequest request) {
        try {
            Worker worker = (Worker) request.mWorkSpec.workerClass.getConstructor(Context.class, WorkerParameters.class)
                    .newInstance(context, new WorkerParameters());
            worker.doWork();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
