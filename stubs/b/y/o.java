// Stand-in for AndroidX WorkManager's PeriodicWorkRequest (b.y.o) and its Builder (o.a_2).
package b.y;

import androidx.work.ListenableWorker;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import b.y.w.r.p;

public class o {
    public final UUID id;
    public final p workSpec;

    // a snapshot of the builder: its id and its current work spec
    public o(a_2 builder) {
        id = builder.b_4;
        workSpec = builder.c;
    }

    // PeriodicWorkRequest.Builder
    public static class a_2 {
        // backoff criteria set
        public boolean a;
        public UUID b_4;
        public p c;
        // tags
        public final Set<String> d = new HashSet<>();

        public a_2(Class<? extends ListenableWorker> workerClass, long repeatInterval, TimeUnit repeatIntervalTimeUnit) {
            b_4 = UUID.randomUUID();
            c = new p(b_4.toString(), workerClass);
            c.intervalDuration = repeatIntervalTimeUnit.toMillis(repeatInterval);
        }
    }
}
