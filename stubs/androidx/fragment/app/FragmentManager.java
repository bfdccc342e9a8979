// Stand-in for AndroidX FragmentManager (androidx.fragment.app.FragmentManager): wraps the framework fragment manager.
package androidx.fragment.app;

import android.app.Fragment;

public class FragmentManager {
    final android.app.FragmentManager manager;

    public FragmentManager(android.app.FragmentManager manager) {
        this.manager = manager;
    }

    public Fragment findFragmentByTag(String tag) {
        return manager.findFragmentByTag(tag);
    }
}
