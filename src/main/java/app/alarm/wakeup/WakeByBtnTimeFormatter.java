/*
 * Rx function used on each tick for the wake-by-button screen. It formats the current moment with
 * the given time and day formats and emits them as one (time, day) pair. WakeByBtnTimeSubscriber
 * later upper-cases the time part.
 */
package app.alarm.wakeup;

import android.util.Pair;

import com.bribedex.bananaalarm.ui.WakeByBtnActivity;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.text.SimpleDateFormat;
import java.util.Date;

public class WakeByBtnTimeFormatter implements Function<Long, Flowable<Pair<String, String>>> {
    public final WakeByBtnActivity activity;
    public final SimpleDateFormat timeFormat;
    public final SimpleDateFormat dayFormat;

    public WakeByBtnTimeFormatter(WakeByBtnActivity activity, SimpleDateFormat timeFormat, SimpleDateFormat dayFormat) {
        this.activity = activity;
        this.timeFormat = timeFormat;
        this.dayFormat = dayFormat;
    }

    @Override
    public Flowable<Pair<String, String>> apply(Long interval) {
        // Using one Date for both strings keeps the time and the day in step, even across
        // midnight.
        Date date = new Date();
        String s_time = timeFormat.format(date);
        String s_day = dayFormat.format(date);
        return Flowable.just(Pair.create(s_time, s_day));
    }
}
