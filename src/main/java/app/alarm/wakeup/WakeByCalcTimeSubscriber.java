/*
 * Shows the (time, day) pairs from the tick stream on WakeByCalcActivity, using the same view ids
 * as the wake-by-button screen. That activity's layout must contain those ids for the lookups to
 * find the views.
 */
package app.alarm.wakeup;

import android.util.Pair;
import android.widget.TextView;

import com.bribedex.bananaalarm.R;
import com.bribedex.bananaalarm.ui.WakeByCalcActivity;

import io.reactivex.subscribers.DisposableSubscriber;

public class WakeByCalcTimeSubscriber extends DisposableSubscriber<Pair<String, String>> {

    public final WakeByCalcActivity activity;

    public WakeByCalcTimeSubscriber(WakeByCalcActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onNext(Pair<String, String> ro) {
        // The time string is upper-cased before it is shown, so "6:30 pm" becomes "6:30 PM".
        String realTime = ro.first.toUpperCase();
        String realDay = ro.second;
        // These ids are the button screen's ids. Each view is found once and then kept on the
        // activity.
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
        // Errors are only printed. After an error, no more updates reach the screen.
        t.printStackTrace();
    }

    @Override
    public void onComplete() {

    }
}
