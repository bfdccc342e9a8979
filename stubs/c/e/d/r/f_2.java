// Stand-in for Firebase Remote Config's setConfigSettings callable: applies the settings to the instance.
package c.e.d.r;

import java.util.concurrent.Callable;

public class f_2 implements Callable<Void> {

    private final g_2 config;
    private final l settings;

    public f_2(g_2 config, l settings) {
        this.config = config;
        this.settings = settings;
    }

    @Override
    public Void call() {
        config.settings = settings;
        return null;
    }
}
