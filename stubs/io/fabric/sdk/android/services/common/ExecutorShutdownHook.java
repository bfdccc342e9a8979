// Stand-in for Fabric's ExecutorUtils shutdown-hook runnable: shuts the executor down, waits up to
// the timeout, then forces it.
package io.fabric.sdk.android.services.common;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

public class ExecutorShutdownHook implements Runnable {

    private final ExecutorService service;
    private final long terminationTimeout;
    private final TimeUnit timeUnit;

    public ExecutorShutdownHook(String serviceName, ExecutorService service, long terminationTimeout, TimeUnit timeUnit) {
        this.service = service;
        this.terminationTimeout = terminationTimeout;
        this.timeUnit = timeUnit;
    }

    @Override
    public void run() {
        service.shutdown();
        try {
            if (!service.awaitTermination(terminationTimeout, timeUnit)) {
                service.shutdownNow();
            }
        } catch (InterruptedException e) {
            service.shutdownNow();
        }
    }
}
