// Stand-in for Firebase Remote Config's setConfigSettings callable. With no server the settings (the
// minimum fetch interval) change nothing, so applying them is a no-op that returns null.
package c.e.d.r;

import java.util.concurrent.Callable;

public class f_2 implements Callable<Void> {

    public f_2(g_2 config, l settings) {
    }

    @Override
    public Void call() {
        return null;
    }
}
