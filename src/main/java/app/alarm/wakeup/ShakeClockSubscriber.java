/*
 * Receives (time, day) String Pairs, of the kind ShakeClockFormatter's Flowables emit, and writes
 * them to the shake activity's two text views, upper-casing the time. Errors are only printed, and
 * completion does nothing.
 */
package app.alarm.wakeup;

import android.util.Pair;

import com.bribedex.bananaalarm.R;
import com.bribedex.bananaalarm.ui.WakeByShakeActivity;

import io.reactivex.subscribers.DisposableSubscriber;

/**
 * Subscriber for the current time observable for shake activity.
 */
public class ShakeClockSubscriber extends DisposableSubscriber {

    public final WakeByShakeActivity activity;

    public ShakeClockSubscriber(WakeByShakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object val) {
        // The cast assumes every item is a Pair of two Strings; any other item throws
        // ClassCastException here.
        final Pair<String, String> currentTimeVals = (Pair<String, String>) val;
        String time = currentTimeVals.first.toUpperCase();
        String day = currentTimeVals.second;

        // Each view is looked up only while the activity's field is null and is then cached on the
        // activity, so later ticks reuse it.
        if (activity.timeText == null) {
            activity.timeText = activity.findViewById(R.id.text_show_current_time_for_shake);
        }

        if (activity.dayText == null) {
            activity.dayText = activity.findViewById(R.id.text_show_current_day_for_shake);
        }

        activity.timeText.setText(time);
        activity.dayText.setText(day);
    }

    @Override
    public void onError(Throwable val) {
        val.printStackTrace();
    }

    @Override
    public void onComplete() {}
}
