// Stand-in for AndroidX WorkManager's WorkContinuationImpl (b.y.w.f_2): unique work waiting to be enqueued.
package b.y.w;

import b.y.g_2;
import b.y.o;

import java.util.ArrayList;
import java.util.List;

public class f_2 {
    // log tag
    public static String j = "WorkContinuationImpl";

    public final k a;
    public final String name;
    public final g_2 policy;
    public final List<? extends o> work;
    // the request ids
    public final List<String> e = new ArrayList<>();
    // enqueued
    public boolean h;
    // the enqueue outcome: whether the requests were stored
    public boolean i;

    public f_2(k workManager, String name, g_2 policy, List<? extends o> work) {
        this.a = workManager;
        this.name = name;
        this.policy = policy;
        this.work = work;
        for (o request : work) {
            e.add(request.id.toString());
        }
    }
}
