// Stand-in for AndroidX AlertController (androidx.appcompat.app.AlertController): holder of the dialog params b_2.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;

public class AlertController {

    // AlertController.AlertParams: what the builder turns into a dialog
    public static class b_2 {
        // context
        public final Context a;
        // message
        public CharSequence h;
        // positive button text and listener
        public CharSequence i;
        public DialogInterface.OnClickListener j;
        // negative button text and listener
        public CharSequence k;
        public DialogInterface.OnClickListener l;
        // cancelable
        public boolean m = true;

        public b_2(Context context) {
            a = context;
        }
    }
}
