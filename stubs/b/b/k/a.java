// Stand-in for AndroidX ActionBar (b.b.k.a): wraps the framework action bar.
package b.b.k;

import android.app.ActionBar;

public class a {
    private final ActionBar actionBar;

    public a(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    // setDisplayShowTitleEnabled
    public void c(boolean showTitle) {
        actionBar.setDisplayShowTitleEnabled(showTitle);
    }
}
