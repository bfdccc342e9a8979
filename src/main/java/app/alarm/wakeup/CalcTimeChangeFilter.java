/*
 * An RxJava predicate on string pairs for the Calc wake screen. It compares each pair's first
 * string with the screen's lastTimeText and passes only a change, writing the new text back. The
 * filter and the screen share that field, so code that resets it decides whether the next tick
 * gets through.
 */
package app.alarm.wakeup;

import android.util.Pair;

import com.bribedex.bananaalarm.ui.WakeByCalcActivity;

import io.reactivex.functions.Predicate;

/**
 * Lets the current time through only when the time text changed, remembering it in the Calc activity.
 */
public class CalcTimeChangeFilter implements Predicate {

    public final WakeByCalcActivity activity;

    public CalcTimeChangeFilter(WakeByCalcActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean test(Object o) {
        // Only the time string is compared, so a new day with the same time text is filtered out.
        boolean changed = false;

        // The cast to Pair throws ClassCastException if anything other than a Pair reaches the
        // filter.
        Pair<String, String> currentTime = (Pair<String, String>) o;

        // lastTimeText must be non-null before the first call, or equals throws.
        if (!activity.lastTimeText.equals(currentTime.first)) {
            // Because the text is written back here, two equal ticks in a row give true and then
            // false.
            activity.lastTimeText = currentTime.first;
            changed = true;
        }

        return changed;
    }
}
