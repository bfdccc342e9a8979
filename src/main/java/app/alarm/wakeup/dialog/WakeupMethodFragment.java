/*
 * A dialog for choosing one of three wake-up methods: basic (0), shake (1) and calc (2). onCreate
 * reads the current index from the param1 argument. onCreateView finds the three clickable rows
 * and their frames and highlights the current index. A row click highlights the new index, tells
 * the host through WakeupMethodListener and dismisses. onResume sizes the window from dimension
 * resources, and onDestroyView drops the view references.
 */
package app.alarm.wakeup.dialog;

import androidx.fragment.app.DialogFragment;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.bribedex.bananaalarm.R;

public class WakeupMethodFragment extends DialogFragment implements View.OnClickListener{

    public RelativeLayout basicLayout;
    public RelativeLayout calcLayout;
    public RelativeLayout shakeLayout;

    public FrameLayout basicFrame;
    public FrameLayout shakeFrame;
    public FrameLayout calcFrame;

    public WakeupMethodListener listener;

    /**
     * This is the index highlighted when the view is built. It stays 0 (basic) when there are no
     * arguments or when param1 is absent.
     */
    public int methodIndex;

    public interface WakeupMethodListener {
        void onMethodSelected(int index);
    }

    public WakeupMethodFragment() { }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(
                R.layout.fragment_wakeup_method,
                container,
                false
        );

        // Set layouts
        basicLayout = view.findViewById(R.id.relative_wakeup_method_basic);
        // Each whole row is the click target and onClick tells the rows apart by id. The frame
        // inside each row only carries the highlight colour, and all three frames must be found
        // before highlightMethod runs.
        basicLayout.setOnClickListener(this);
        calcLayout = view.findViewById(R.id.relative_wakeup_method_calc);
        calcLayout.setOnClickListener(this);
        shakeLayout = view.findViewById(R.id.relative_wakeup_method_shake);
        shakeLayout.setOnClickListener(this);

        // Set frames
        basicFrame = view.findViewById(R.id.frame_btn_wake);
        shakeFrame = view.findViewById(R.id.frame_shake_wake);
        calcFrame = view.findViewById(R.id.frame_calc_wake);

        // Highlight the currently selected method
        highlightMethod(methodIndex);

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Get the selected method from the arguments
        Bundle args = getArguments();
        if (args != null) {
            methodIndex = args.getInt("param1");

        }
    }

    public void selectMethod(int methodIndex) {
        // Only indices below 3 are acted on. For example, 2 colours the calc frame and then
        // reports 2 to the host.
        if (methodIndex < 3) {
            highlightMethod(methodIndex);
            // listener is null after onDetach, so a selection made then only changes the
            // highlight.
            if (listener != null) {
                listener.onMethodSelected(methodIndex);
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstance) {
        Dialog dialog = super.onCreateDialog(savedInstance);
        // This removes the title bar. It has to happen before the dialog's content is set, which
        // is why it is done on the dialog just built.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }

    @Override
    public void onClick(View view) {
        // The rows map to indices as basic 0, shake 1 and calc 2, matching the cases in
        // highlightMethod and the meaning of param1.
        switch (view.getId()) {
            case R.id.relative_wakeup_method_basic: {
                selectMethod(0);
                dismiss();
                break;
            }
            case R.id.relative_wakeup_method_shake: {
                selectMethod(1);
                dismiss();
                break;
            }
            case R.id.relative_wakeup_method_calc: {
                selectMethod(2);
                dismiss();
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these after the view is destroyed means the fragment, which can outlive its
        // view, no longer references the old hierarchy. highlightMethod can't be used again until
        // onCreateView finds the frames anew.
        if (basicLayout != null) basicLayout = null;
        if (calcLayout != null) calcLayout = null;
        if (shakeLayout != null) shakeLayout = null;
        if (basicFrame != null) basicFrame = null;
        if (shakeFrame != null) shakeFrame = null;
        if (calcFrame != null) calcFrame = null;
    }

    // Clear the listener reference
    @Override
    public void onDetach() {
        super.onDetach();

        listener = null;
    }

    @Override
    public void onResume() {
        // The window size comes from the dialog_width and dialog_height dimensions. It is applied
        // on every resume, after the dialog window exists.
        Resources r = getResources();
        int width = r.getDimensionPixelSize(R.dimen.dialog_width);
        int height = r.getDimensionPixelSize(R.dimen.dialog_height);

        getDialog().getWindow().setLayout(width, height);
        super.onResume();
    }

    // Check which button has what background
    public final void highlightMethod(int methodIndex) {
        // Exactly one frame gets selectedYellow and the other two get white_unselected. An index
        // outside 0 to 2 leaves every colour unchanged.
        switch (methodIndex) {
            // Basic
            case 0: {
                basicFrame.setBackgroundColor(getResources().getColor(R.color.selectedYellow));
                shakeFrame.setBackgroundColor(getResources().getColor(R.color.white_unselected));
                calcFrame.setBackgroundColor(getResources().getColor(R.color.white_unselected));
                break;
            }
            // Shake
            case 1: {
                basicFrame.setBackgroundColor(getResources().getColor(R.color.white_unselected));
                shakeFrame.setBackgroundColor(getResources().getColor(R.color.selectedYellow));
                calcFrame.setBackgroundColor(getResources().getColor(R.color.white_unselected));
                break;
            }
            // Calc
            case 2: {
                basicFrame.setBackgroundColor(getResources().getColor(R.color.white_unselected));
                shakeFrame.setBackgroundColor(getResources().getColor(R.color.white_unselected));
                calcFrame.setBackgroundColor(getResources().getColor(R.color.selectedYellow));
                break;
            }
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Context should implement the WakeupMethodListener
        if (context instanceof WakeupMethodListener) {
            // The host is bound before onCreateView runs. onDetach clears it again, and
            // selectMethod checks for that case.
            listener = (WakeupMethodListener) context;
        } else {
            throw new RuntimeException(context.toString() +
                    " must implement OnFragmentInteractionListener");
        }
    }
}
