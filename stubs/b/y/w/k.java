// Stand-in for AndroidX WorkManagerImpl (b.y.w.k): a registry of unique work whose requests run on the main looper when due.
package b.y.w;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import b.y.g_2;
import b.y.o;
import b.y.w.s.q.b_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class k {
    private static k instance;

    // the task executor
    public final b_2 d = new b_2();

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    // unique work name -> the pending runs of its requests
    private final Map<String, List<Runnable>> uniqueWork = new HashMap<>();

    private k(Context context) {
        this.context = context;
    }

    // getInstance: a new application starts with an empty registry
    public static k a(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.context != appContext) {
            instance = new k(appContext);
        }
        return instance;
    }

    // KEEP leaves existing work alone; REPLACE cancels it. Returns whether the new requests were stored.
    public boolean enqueueUnique(String name, g_2 policy, List<? extends o> work) {
        List<Runnable> existing = uniqueWork.get(name);
        if (existing != null) {
            if (policy == g_2.KEEP) {
                return false;
            }
            for (Runnable run : existing) {
                handler.removeCallbacks(run);
            }
        }
        List<Runnable> runs = new ArrayList<>();
        for (o request : work) {
            runs.add(schedule(request));
        }
        uniqueWork.put(name, runs);
        return true;
    }

    // The worker runs once the initial delay has passed, then every interval.
    private Runnable schedule(final o request) {
        Runnable run = new Runnable() {
            @Override
            public void run() {
                runWorker(request);
                handler.postDelayed(this, request.workSpec.intervalDuration);
            }
        };
        handler.postDelayed(run, request.workSpec.g);
        return run;
    }

    private void runWorker(o request) {
        try {
            Worker worker = (Worker) request.workSpec.workerClass.getConstructor(Context.class, WorkerParameters.class)
                    .newInstance(context, new WorkerParameters());
            worker.d();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
