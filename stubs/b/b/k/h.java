// Stand-in for AndroidX AppCompatActivity under its shortened name (b.b.k.h): toolbar as action bar, fragment manager.
package b.b.k;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class h extends AppCompatActivity {

    // setSupportActionBar: the toolbar becomes the window's action bar (needs a NoActionBar theme)
    public void a(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    // getSupportActionBar
    public a l() {
        return new a(getActionBar());
    }

    // getSupportFragmentManager
    public b.l.a.j i() {
        return new b.l.a.j(getFragmentManager());
    }
}
