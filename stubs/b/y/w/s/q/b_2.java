// Stand-in for AndroidX WorkManager's task executor (b.y.w.s.q.b_2): runs each task at once on the calling thread.
package b.y.w.s.q;

import java.util.concurrent.Executor;

public class b_2 {
    public final Executor a = Runnable::run;
}
