/*
 * Tests of AlarmHelper's day-bit arithmetic and of the trigger times scheduleAlarm sets, read back
 * from the AlarmManager shadow through AlarmRingTest.triggerOf. Day n in Calendar order (Sunday is
 * 1) is bit 1 << (n - 1). scheduleAlarm is given its days as the list built with
 * AlarmRingTest.days, while the alarms' own bits are 0.
 */
package com.bribedex.bananaalarm;

import android.content.Context;

import com.bribedex.bananaalarm.model.AlarmSettingData;
import com.bribedex.bananaalarm.model.RingtoneFileDatas;

import app.version.AlarmHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The day-bit rules and the next-ring day the alarm jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class AlarmHelperRulesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void dayBitsNeverDoubleCountAndListInWeekOrder() {
        // 65 is Sunday (1) plus Saturday (64). Adding Monday (2) gives 67, and adding it again
        // still gives 67.
        assertEquals(65 + 2, AlarmHelper.updateDayBit(65, 2, true));
        assertEquals(65 + 2, AlarmHelper.updateDayBit(65 + 2, 2, true));
        // Clearing Saturday from 65 leaves 1, and clearing it when it is absent changes nothing
        // rather than subtracting.
        assertEquals(1, AlarmHelper.updateDayBit(65, 64, false));
        assertEquals(1, AlarmHelper.updateDayBit(1, 64, false));
        // 73 is 64+8+1, which lists as days 1, 4 and 7, lowest first.
        assertEquals(Arrays.asList(1, 4, 7), AlarmHelper.getSelectedDays(alarm(1, 0, 0, 64 + 8 + 1)));
    }

    @Test
    public void nextRingDay() throws InterruptedException {
        awayFromMidnight();
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        // Two days after today, wrapping from 7 to 1. Example: today 6 (Friday) gives 1 (Sunday).
        int inTwoDays = (today + 1) % 7 + 1;
        // Yesterday, wrapping back. Example: today 1 (Sunday) gives 7 (Saturday).
        int yesterday = (today + 5) % 7 + 1;
        // The same weekday list is used for 5001 and 5002, so only the time of day decides between
        // today and the next chosen day.
        AlarmHelper.scheduleAlarm(context, alarm(5001, 23, 59, 0), AlarmRingTest.days(today, inTwoDays), false);
        AlarmHelper.scheduleAlarm(context, alarm(5002, 0, 0, 0), AlarmRingTest.days(today, inTwoDays), false);
        AlarmHelper.scheduleAlarm(context, alarm(5003, 0, 0, 0), AlarmRingTest.days(today), false);
        AlarmHelper.scheduleAlarm(context, alarm(5004, 23, 59, 0), AlarmRingTest.days(yesterday), false);
        // Trigger times are compared in whole seconds, and the expected ones carry second 1.
        assertEquals(secondsAt(0, 23, 59), AlarmRingTest.triggerOf(5001) / 1000);   // today, still ahead
        assertEquals(secondsAt(2, 0, 0), AlarmRingTest.triggerOf(5002) / 1000);     // passed today: the next chosen day
        assertEquals(secondsAt(7, 0, 0), AlarmRingTest.triggerOf(5003) / 1000);     // passed and the only day: a week later
        assertEquals(secondsAt(6, 23, 59), AlarmRingTest.triggerOf(5004) / 1000);   // round the week to yesterday's weekday
    }

    /** "23:59 is still ahead" and "00:00 has passed" hold except in the minutes around midnight: wait those out. */
    private static void awayFromMidnight() throws InterruptedException {
        // 1500 tries of 100 ms allow 150 s, more than the 125 s from 23:58:00 to 00:00:05. After
        // that it returns either way.
        for (int i = 0; i < 1500; i++) {
            Calendar now = Calendar.getInstance();
            int second = now.get(Calendar.HOUR_OF_DAY) * 3600 + now.get(Calendar.MINUTE) * 60 + now.get(Calendar.SECOND);
            if (second > 5 && second < 23 * 3600 + 58 * 60) {
                return;
            }
            Thread.sleep(100);
        }
    }

    private static long secondsAt(int daysAhead, int hour, int min) {
        Calendar at = Calendar.getInstance();
        at.add(Calendar.DAY_OF_MONTH, daysAhead);
        at.set(Calendar.HOUR_OF_DAY, hour);
        at.set(Calendar.MINUTE, min);
        // Second 1 matches the trigger times the scheduler is expected to set. Milliseconds stay
        // as they were in now, but the division by 1000 drops them.
        at.set(Calendar.SECOND, 1);
        return at.getTimeInMillis() / 1000;
    }

    private static AlarmSettingData alarm(int code, int hour, int min, int dayBits) {
        // The alarm is weekly with no date, and hour < 12 fills the second argument.
        return new AlarmSettingData("rule-" + code, hour < 12, code, hour, min, dayBits, false, 0, 0, 0, true, true, true, 0, 7,
                RingtoneFileDatas.RING1.getSoundId(), RingtoneFileDatas.RING1.getUiName(), 0, code + 1, "uri_empty", false);
    }
}
