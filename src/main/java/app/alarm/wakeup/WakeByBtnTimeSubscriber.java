/*
 * Shows the (time, day) pairs from the tick stream on WakeByBtnActivity. Each text view is found
 * by id the first time it is needed and kept on the activity for later updates.
 */
package app.alarm.wakeup;

import android.util.Pair;
import android.widget.TextView;

import com.bribedex.bananaalarm.R;
import com.bribedex.bananaalarm.ui.WakeByBtnActivity;

import io.reactivex.subscribers.DisposableSubscriber;

public class WakeByBtnTimeSubscriber extends DisposableSubscriber<Pair<String, String>> {

    public final WakeByBtnActivity activity;

    public WakeByBtnTimeSubscriber(WakeByBtnActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onNext(Pair<String, String> ro) {
        // The time string is upper-cased, so an "am" or "pm" marker from the format shows in
        // capitals.
        String realTime = ro.first.toUpperCase();
        String realDay = ro.second;
        // The lookup happens once. After that, the view is reused from the activity's field.
        if (activity.currentTimeText == null) {
            activity.currentTimeText = (TextView) activity.findViewById(R.id.text_show_current_time_for_btn_stop);
        }

        if (activity.currentDayText ==  null) {
            activity.currentDayText = (TextView) activity.findViewById(R.id.text_show_current_day_for_btn_stop);
        }

        activity.currentTimeText.setText(realTime);
        activity.currentDayText.setText(realDay);
    }

    @Override
    public void onError(Throwable t) {
        // Errors are only printed. The stream stops, so the shown time no longer changes.
        t.printStackTrace();
    }

    @Override
    public void onComplete() {

    }
}
