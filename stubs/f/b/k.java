// Stand-in for RxJava's Scheduler (io.reactivex.Scheduler): holds a real RxJava 2 scheduler.
package f.b;

import io.reactivex.Scheduler;

public class k {
    public final Scheduler scheduler;

    public k(Scheduler scheduler) {
        this.scheduler = scheduler;
    }
}
