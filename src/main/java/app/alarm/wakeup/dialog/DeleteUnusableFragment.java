/*
 * A confirmation dialog for deleting the item at one adapter position. onAttach binds the host as
 * the delete listener. onCreateView reads the position from the arguments and wires both buttons
 * to onClick. Cancel only dismisses the dialog, while delete reports the stored position to the
 * host and then dismisses.
 */
package app.alarm.wakeup.dialog;

import androidx.fragment.app.DialogFragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.bribedex.bananaalarm.R;

public class DeleteUnusableFragment extends DialogFragment implements View.OnClickListener{

    // Get Classname
    public static final String TAG = DeleteUnusableFragment.class.getSimpleName();

    // Listener
    public DeleteUnusableListener deleteListener;

    public int adapterPosition;

    public interface DeleteUnusableListener {
        void onDeleteUnused(int position);
    }

    public DeleteUnusableFragment() {
        // requires empty constructor
    }

    /**
     * The Bundle starts empty. A caller that wants a position other than 0 has to put an int under
     * ADAPTER_POS_TAG before the view is created.
     */
    public static DeleteUnusableFragment newInstance() {
        Bundle args = new Bundle();
        DeleteUnusableFragment fragment = new DeleteUnusableFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View rootView =  inflater.inflate(
                R.layout.layout_delete_unusable_fragment,
                container
                );
        Bundle bundle = getArguments();
        // The arguments must be set, as newInstance does. Bundle.getInt gives 0 when the key is
        // absent. The value is kept in a field so that onClick can report it later.
        adapterPosition = bundle.getInt("ADAPTER_POS_TAG");

        Button cancelUnusedBtn = rootView.findViewById(R.id.btn_cancel_unused);
        Button deleteUnusedBtn = rootView.findViewById(R.id.btn_delete_unused);

        cancelUnusedBtn.setOnClickListener(this);
        deleteUnusedBtn.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View view) {
        // Both buttons share this listener and are told apart by view id. Any other id does
        // nothing.
        switch (view.getId()) {
            case R.id.btn_cancel_unused: {
                dismiss();
                break;
            }
            case R.id.btn_delete_unused: {
                int position = adapterPosition;
                // The host is told before dismiss() runs, while deleteListener is still set.
                deleteListener.onDeleteUnused(position);
                dismiss();
                break;
            }
            default: {

            }
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        deleteListener = null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a context that doesn't implement the listener throws at once, so onClick
        // can rely on deleteListener being set while attached.
        if (context instanceof DeleteUnusableListener) {
            deleteListener = (DeleteUnusableListener) context;
        } else {
            throw new RuntimeException(context.toString() +
                    " must implement OnDeleteBtnClickListener");
        }
    }
}
