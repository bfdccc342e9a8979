// Stand-in for AndroidX FragmentManager (b.l.a.j): wraps the framework fragment manager.
package b.l.a;

import android.app.Fragment;
import android.app.FragmentManager;

public class j {
    final FragmentManager manager;

    public j(FragmentManager manager) {
        this.manager = manager;
    }

    // findFragmentByTag
    public Fragment a(String tag) {
        return manager.findFragmentByTag(tag);
    }
}
