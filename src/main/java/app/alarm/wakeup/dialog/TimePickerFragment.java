/*
 * Shows a platform TimePickerDialog in 12-hour mode (the false passed as is24HourView) and reports
 * a time to the host through TimePickerSetListener. onCreateDialog picks the start time from its
 * arguments: normally the saved alarm hour and minute, or now plus two minutes when the
 * first-launch flag is set. Both a set and a cancel report back, and every report carries the
 * first-launch flag.
 */
package app.alarm.wakeup.dialog;

import androidx.fragment.app.DialogFragment;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.TimePicker;

import java.lang.ref.WeakReference;
import java.util.Calendar;

public class TimePickerFragment extends DialogFragment implements
        TimePickerDialog.OnTimeSetListener{

    // Gets the ClassName
    public static final String TAG = TimePickerFragment.class.getSimpleName();

    public TimePickerSetListener timeSetListener;

    public int hour;
    public int minute;
    public boolean isFirstLaunch;

    public interface TimePickerSetListener {
        void onTimePicked(int hour, int minute, boolean firstLaunch);
    }

    // Required empty constr
    public TimePickerFragment() { }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof TimePickerSetListener) {
            timeSetListener = (TimePickerSetListener) context;
        } else {
            throw new RuntimeException(context.toString() +
                    " must implement OnTimePickerSetListener"
            );
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstance) {

        Bundle args = getArguments();
        // The arguments must be non-null. A missing flag counts as not first launch, and missing
        // hour or minute keys read as 0.
        isFirstLaunch = args.getBoolean("KEY_LAUCH_FIRST_OR_NOT",
                false);

        // Get Current date
        final Calendar c = Calendar.getInstance();

        // If it's not first launch
        // Set time to the time that was set before, set on bundle
        // If it's the first launch set time to 2 minutes from the
        // current time
        if (!isFirstLaunch) {
            hour = args.getInt("KEY_SAVED_ALARM_HOUR");
            minute = args.getInt("KEY_SAVED_ALARM_MIN");

        } else { // else if is first launch
            // Calendar.add carries into the hour and day, so 10:58 becomes hour 11, minute 0, and
            // 23:59 becomes hour 0, minute 1.
            c.add(Calendar.MINUTE, 2);
            hour = c.get(Calendar.HOUR_OF_DAY);
            minute = c.get(Calendar.MINUTE);
        }

        WeakReference<Context> context = new WeakReference<>(getContext());
        TimePickerDialog dialog = new TimePickerDialog(
                context.get(),
                this,
                hour,
                minute,
                false
        );

        return dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancel reports the start time held in the fields, so the host receives a time on either
        // path.
        timeSetListener.onTimePicked(hour, minute, isFirstLaunch);
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // hourOfDay runs from 0 to 23 even though the dialog shows 12-hour time, so 3 PM arrives
        // as 15.
        timeSetListener.onTimePicked(hourOfDay, minute, isFirstLaunch);
    }

    // Clear the listener reference
    @Override
    public void onDetach() {
        super.onDetach();

        timeSetListener = null;
    }
}
