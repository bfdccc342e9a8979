// Stand-in for an unidentified library class that the app builds with its Application and keeps in
// app.version.d_2.a; nothing else is called on it, so it holds nothing.
package c.f.a;

import android.content.Context;

public class a_2 {

    public a_2(Context context) {
    }
}
