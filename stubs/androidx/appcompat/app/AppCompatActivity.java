// Stand-in for AndroidX AppCompatActivity (androidx.appcompat.app.AppCompatActivity): the framework Activity, with the toolbar as action bar and the fragment manager.
package androidx.appcompat.app;

import android.app.Activity;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

public class AppCompatActivity extends Activity {

    // the toolbar becomes the window's action bar (needs a NoActionBar theme)
    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /**
     * Never null here, unlike AndroidX, which returns null when the window has no action bar.
     */
    public ActionBar getSupportActionBar() {
        return new ActionBar(getActionBar());
    }

    public FragmentManager getSupportFragmentManager() {
        return new FragmentManager(getFragmentManager());
    }
}
