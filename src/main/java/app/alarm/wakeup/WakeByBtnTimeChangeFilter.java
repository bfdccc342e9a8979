/*
 * A typed RxJava predicate for the button wake screen's clock. It lets a pair through only when
 * its first string differs from WakeByBtnActivity.lastTimeText and records the new value there. If
 * the screen resets that field, the next tick is forced to pass.
 */
package app.alarm.wakeup;

import android.util.Pair;

import com.bribedex.bananaalarm.ui.WakeByBtnActivity;

import io.reactivex.functions.Predicate;

public class WakeByBtnTimeChangeFilter implements Predicate<Pair<String, String>> {
    public final WakeByBtnActivity activity;

    public WakeByBtnTimeChangeFilter(WakeByBtnActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean test(Pair<String, String> ro) {
        boolean repeat = false;
        // Lets a pair through only when its time string differs from the last one seen, so
        // identical ticks cause no redraw. lastTimeText must be non-null before the first tick
        // arrives.
        if (!activity.lastTimeText.equals(ro.first)) {
            // This write-back is the only state the filter keeps between ticks.
            activity.lastTimeText = ro.first;
            repeat = true;
        }
        return repeat;
    }
}
