// Stand-in for AndroidX AlertDialog (b.b.k.g_2) and its Builder (g_2.a_2): the framework AlertDialog.
package b.b.k;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertController;

public class g_2 extends AlertDialog {

    protected g_2(Context context, int themeResId) {
        super(context, themeResId);
    }

    // AlertDialog.Builder
    public static class a_2 {
        public final AlertController.b_2 a;
        private final int theme;

        public a_2(Context context) {
            this(context, 0);
        }

        public a_2(Context context, int themeResId) {
            a = new AlertController.b_2(context);
            theme = themeResId;
        }

        // setPositiveButton
        public a_2 a(CharSequence text, DialogInterface.OnClickListener listener) {
            a.i = text;
            a.j = listener;
            return this;
        }

        // create: the dialog from the params as they are now
        public g_2 a() {
            g_2 dialog = new g_2(a.a, theme);
            dialog.setMessage(a.h);
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, a.i, a.j);
            if (a.k != null) {
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, a.k, a.l);
            }
            dialog.setCancelable(a.m);
            return dialog;
        }
    }
}
