/*
 * An RxJava Function that ignores its input and reads the clock again on each call. It formats one
 * Date with both the time and the date formats and returns a Flowable that emits a single (time,
 * day) Pair.
 */
package app.alarm.wakeup;

import android.util.Pair;

import com.bribedex.bananaalarm.ui.WakeByCalcActivity;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 *  Class responsible of formatting the current time and day for the Calc activity.
 */
public class CalcClockFormatter implements Function {

    public final WakeByCalcActivity activity;
    public final SimpleDateFormat timeFormat;
    public final SimpleDateFormat dateFormat;

    public CalcClockFormatter(WakeByCalcActivity activity, SimpleDateFormat timeFormat, SimpleDateFormat dateFormat) {
        this.activity = activity;
        this.timeFormat = timeFormat;
        this.dateFormat = dateFormat;
    }

    @Override
    public Object apply(Object val) {

        // One Date feeds both formats, so the time and the day always describe the same instant
        // and can't straddle midnight.
        Date date = new Date();
        String time = timeFormat.format(date);
        String day = dateFormat.format(date);
        return Flowable.just(Pair.create(time, day));
    }
}
