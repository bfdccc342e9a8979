/*
 * Shows a platform DatePickerDialog set to today and passes the outcome to its host. onAttach
 * binds the host as both listeners, onDateSet forwards the chosen year, month and day, and
 * onCancel reports a cancel. onDetach drops both references, so the fragment stops holding the
 * host once it detaches.
 */
package app.alarm.wakeup.dialog;

import androidx.fragment.app.DialogFragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.DatePicker;

import java.lang.ref.WeakReference;
import java.util.Calendar;

/**
 * Date picker dialog opening on today's date. The host context must implement both listener
 * interfaces, checked in onAttach(Context).
 */
public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener{

    // Gets the ClassName
    public static final String TAG = DatePickerFragment.class.getSimpleName();

    public DatePickerDateSetListener dateSetListener;
    public DatePickerCancelListener cancelListener;

    // Required empty constructor
    public DatePickerFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Both interfaces are checked at attach time, so a host that implements only one of them
        // fails here rather than at its first callback.
        if ( context instanceof DatePickerDateSetListener) {
            dateSetListener = (DatePickerDateSetListener) context;
        } else {
            throw new RuntimeException(context.toString() +
                    " must implement OnDatePickerListener"
            );
        }

        if ( context instanceof DatePickerCancelListener) {
            cancelListener = (DatePickerCancelListener) context;
        } else {
            throw new RuntimeException(context.toString() +
                    " must implement OnDatePickerCancelListener"
            );
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstance) {

        // Get Current date
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based (January is 0), the same convention DatePickerDialog takes
        // and onDateSet returns, so the value passes through without conversion.
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        WeakReference<Context> context = new WeakReference<>(getContext());
        DatePickerDialog dialog = new DatePickerDialog(
                context.get(),
                this,
                year,
                month,
                day
        );

        return dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Back press and a touch outside the dialog both end up here, and the flag passed is
        // always true.
        cancelListener.onPickerCancelled(true);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // The month is still zero-based here, so a day picked in March reaches onDatePicked with
        // month 2.
        dateSetListener.onDatePicked(year, month, dayOfMonth);

    }

    // Clear references to the dateSetListener / cancelListeners
    @Override
    public void onDetach() {
        super.onDetach();

        dateSetListener = null;
        cancelListener = null;
    }

    public interface DatePickerDateSetListener {
        void onDatePicked(int year, int month, int day);
    }

    public interface DatePickerCancelListener {
        void onPickerCancelled(boolean cancelled);
    }
}
