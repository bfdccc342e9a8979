// Stand-in for AndroidX DialogFragment (androidx.fragment.app.DialogFragment): the framework DialogFragment.
package androidx.fragment.app;

public class DialogFragment extends android.app.DialogFragment {

    // show, then run the transaction so the fragment and its dialog exist at once
    public void show(FragmentManager manager, String tag) {
        // AndroidX only commits here, and the transaction runs later.
        show(manager.manager, tag);
        manager.manager.executePendingTransactions();
    }
}
