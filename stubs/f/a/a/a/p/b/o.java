// Stand-in for Fabric's ExecutorUtils shutdown-hook runnable: shuts the executor down, waits up to
// the timeout, then forces it.
package f.a.a.a.p.b;

import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

public class o implements Runnable {

    private final String serviceName;
    private final ExecutorService service;
    private final long terminationTimeout;
    private final TimeUnit timeUnit;

    public o(String serviceName, ExecutorService service, long terminationTimeout, TimeUnit timeUnit) {
        this.serviceName = serviceName;
        this.service = service;
        this.terminationTimeout = terminationTimeout;
        this.timeUnit = timeUnit;
    }

    @Override
    public void run() {
        try {
            service.shutdown();
            if (!service.awaitTermination(terminationTimeout, timeUnit)) {
                Log.d("Executors", serviceName + " did not shut down in the allocated time. Requesting immediate shutdown.");
                service.shutdownNow();
            }
        } catch (InterruptedException e) {
            service.shutdownNow();
        }
    }
}
