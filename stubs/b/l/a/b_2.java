// Stand-in for AndroidX DialogFragment (b.l.a.b_2): the framework DialogFragment, each hook handed to the shortened name.
package b.l.a;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class b_2 extends DialogFragment {
    // arguments
    public Bundle g;
    // the dialog made in onCreateDialog
    public Dialog e0;
    // dialog theme
    public int a0;
    // "super was called" flag, written by subclasses only
    public boolean F;

    // setArguments (g is set from them in onCreate)
    public void e(Bundle args) {
        setArguments(args);
    }

    // show, then run the transaction so the fragment and its dialog exist at once
    public void a(j manager, String tag) {
        show(manager.manager, tag);
        manager.manager.executePendingTransactions();
    }

    // dismissInternal (the app always passes false, false)
    public void a(boolean allowStateLoss, boolean fromOnDismiss) {
        dismiss();
    }

    // getActivity
    public Context f() {
        return getActivity();
    }

    // getContext
    public Context k() {
        return getContext();
    }

    // getResources
    public Resources q() {
        return getResources();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        a(context);
    }

    // onAttach
    public void a(Context context) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        g = getArguments();
        b(savedInstanceState);
    }

    // onCreate
    public void b(Bundle savedInstanceState) {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        e0 = f(savedInstanceState);
        return e0;
    }

    // onCreateDialog: a plain dialog with no content yet
    public Dialog f(Bundle savedInstanceState) {
        return new Dialog(f(), a0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    // onCreateView
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        z();
    }

    // onResume
    public void z() {
    }

    @Override
    public void onDestroyView() {
        w();
        super.onDestroyView();
    }

    // onDestroyView
    public void w() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        x();
    }

    // onDestroy
    public void x() {
    }

    @Override
    public void onDetach() {
        super.onDetach();
        y();
    }

    // onDetach
    public void y() {
    }
}
