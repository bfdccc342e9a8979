/*
 * Receives (time, day) string pairs and writes them into two text views of FinalActivity. Each
 * view is looked up once, stored on the activity, and reused on later updates.
 */
package app.alarm.wakeup;

import android.util.Pair;
import android.widget.TextView;

import com.bribedex.bananaalarm.R;
import com.bribedex.bananaalarm.ui.FinalActivity;

import io.reactivex.subscribers.DisposableSubscriber;

public class FinalTimeSubscriber extends DisposableSubscriber<Pair<String, String>> {

    public final FinalActivity activity;

    public FinalTimeSubscriber(FinalActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onNext(Pair<String, String> ro) {
        // The time is upper-cased before it is shown, so "7:05 am" becomes "7:05 AM".
        String realTime = ro.first.toUpperCase();
        String realDay = ro.second;
        // The first value looks the view up and caches it on the activity's field. After that, the
        // cached view is used.
        if (activity.timeText == null) {
            activity.timeText = (TextView) activity.findViewById(R.id.text_show_current_time_for_final_page);
        }

        if (activity.dayText == null) {
            activity.dayText = (TextView) activity.findViewById(R.id.text_show_current_day_for_final_page);
        }

        activity.timeText.setText(realTime);
        activity.dayText.setText(realDay);
    }

    @Override
    public void onError(Throwable t) {
        // An error is only printed. No further values arrive, so the shown time stays where it
        // was.
        t.printStackTrace();
    }

    @Override
    public void onComplete() {

    }
}
