/*
 * A custom time-selection dialog with a spinner TimePicker and OK and Cancel text views. onCreate
 * reads the start time from the arguments before onCreateView seeds the picker with it: the saved
 * alarm time, or now plus two minutes on first launch. Every change in the picker is pushed to the
 * host at once through TimeSelectListener. OK therefore only dismisses, while Cancel sends the
 * start time again so the host ends up back where it began.
 */
package app.alarm.wakeup.dialog;

import androidx.fragment.app.DialogFragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.TimePicker;

import com.bribedex.bananaalarm.R;

import java.util.Calendar;

public class TimeSelectFragment extends DialogFragment
        implements TimePicker.OnTimeChangedListener, View.OnClickListener {

    // Gets the ClassName
    public static final String TAG = TimeSelectFragment.class.getSimpleName();

    public TimeSelectListener listener;

    /**
     * These hold the start time that onCreate sets and that onCreateView and the cancel path read.
     * Picker changes don't overwrite them.
     */
    public int hour;
    public int minute;
    public int currentHour;
    public boolean firstLaunch;

    public interface TimeSelectListener {
        void onTimeChosen(int hour, int minute, boolean firstLaunch);
    }


    public TimeSelectFragment() { }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.fragment_time_picker,
                container,
                false);


        // Time picker
        TimePicker timePicker = view.findViewById(R.id.spinner_time_set);

        timePicker.setOnTimeChangedListener(this);

        // setHour and setMinute exist from API 23. Older versions use setCurrentHour and
        // setCurrentMinute instead. Both paths take an hour from 0 to 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            timePicker.setHour(hour);
            timePicker.setMinute(minute);
        } else {
            timePicker.setCurrentHour(hour);
            timePicker.setCurrentMinute(minute);
        }

        // Set click listener to OK
        TextView positive = view.findViewById(R.id.text_confirm_time_set);
        positive.setOnClickListener(this);

        // Set click listener to Cancel
        TextView negative = view.findViewById(R.id.text_cancel_time);
        negative.setOnClickListener(this);

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        // hour and minute set here are what the picker built in onCreateView starts with. A
        // missing key counts as not first launch.
        firstLaunch = args.getBoolean("KEY_LAUCH_FIRST_OR_NOT", false);

        // Get Current date
        final Calendar c = Calendar.getInstance();

        if (!firstLaunch) {
            hour = args.getInt("KEY_SAVED_ALARM_HOUR");
            minute = args.getInt("KEY_SAVED_ALARM_MIN");
        } else {
            // Calendar.add rolls the hour and the day over, so a start at 23:59 becomes hour 0,
            // minute 1.
            c.add(Calendar.MINUTE, 2);
            hour = c.get(Calendar.HOUR_OF_DAY);
            minute = c.get(Calendar.MINUTE);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstance) {
        Dialog dialog = super.onCreateDialog(savedInstance);

        // requestFeature has to run before the dialog gets its content, so the title bar is
        // removed on the freshly built dialog here.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_cancel_time: {
                // Restore the time the dialog started with
                if (listener != null) listener.onTimeChosen(hour, minute, firstLaunch);
                dismiss();
                break;
            }
            case R.id.text_confirm_time_set: {
                // No callback is needed here, because onTimeChanged has already reported the last
                // time the picker showed.
                dismiss();
                break;
            }
            default: {

            }
        }
    }

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        currentHour = hourOfDay;
        // Each spin is reported at once. Moving from 7:30 to 7:31, for example, calls
        // onTimeChosen(7, 31, firstLaunch) before OK is ever pressed.
        listener.onTimeChosen(hourOfDay, minute, firstLaunch);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    // Clear the listener reference
    @Override
    public void onDetach() {
        super.onDetach();

        listener = null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Context should implement the TimeSelectListener
        if (context instanceof TimeSelectListener) {
            // The host is bound here, before onCreate and onCreateView run, so picker changes have
            // a listener while the fragment is attached.
            listener = (TimeSelectListener) context;
        } else {
            throw new RuntimeException(context.toString() +
                    " must implement OnFragmentInteractionListener");
        }
    }
}
