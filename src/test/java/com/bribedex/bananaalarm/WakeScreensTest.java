/*
 * Drives each wake screen the way a real alarm reaches it. An alarm is written to the store,
 * AlarmReceiver handles its alarm intent, the ringing service is created and bound, and the wake
 * screen is built from the intent that service starts. The tests then stop the alarm by button, by
 * a correct sum or by shakes. They check that the service is stopped, that a weekly alarm is moved
 * to its next day while a date alarm is switched off, and that FinalActivity follows. Sensor
 * readings and the device clock are driven by hand, and the main looper is idled where a screen
 * updates from a background thread.
 */
package com.bribedex.bananaalarm;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.widget.TextView;

import com.bribedex.bananaalarm.model.AlarmSettingData;
import com.bribedex.bananaalarm.model.RingtoneFileDatas;
import com.bribedex.bananaalarm.receiver.AlarmReceiver;
import com.bribedex.bananaalarm.service.AlarmSoundService;
import com.bribedex.bananaalarm.ui.FinalActivity;
import com.bribedex.bananaalarm.ui.WakeByBtnActivity;
import com.bribedex.bananaalarm.ui.WakeByCalcActivity;
import com.bribedex.bananaalarm.ui.WakeByShakeActivity;

import app.alarm.store.Realm;
import app.version.AlarmHelper;
import io.realm.RealmQuery;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The button, shake and calculation wake screens, opened by the ringing service. The shake screen spaces
 * shakes with System.currentTimeMillis(); instrumenting it lets Robolectric answer that call from the device clock
 * (SystemClock), which the test advances.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.bribedex.bananaalarm.ui.WakeByShakeActivity")
public class WakeScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Calendar numbers weekdays from Sunday as 1 to Saturday as 7, and the tests set bit (day - 1)
     * of the day mask for a weekday.
     */
    private final int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
    private final SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
    private Sensor accelerometer;

    @Before
    public void deviceHasAccelerometer() {
        // Adding the accelerometer to the shadow sensor manager lets the shake screen find it and
        // register, and shake() sends its readings.
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        // Frames run only when the test moves the clock, so the screen's animations do not move it on their own.
        ShadowChoreographer.setPaused(true);
    }

    @Test
    public void stopButtonDismissesWeeklyAlarm() throws InterruptedException {
        // Gives the weekday three days after today in the same 1 to 7 form. For example, today = 5
        // (Thursday) gives (7 % 7) + 1 = 1 (Sunday), and today = 2 gives 4 + 1 = 5.
        int later = (today + 2) % 7 + 1;
        // The mask sets bits for today and for three days on, so once today's ring is stopped the
        // next trigger is expected three days ahead.
        AlarmSettingData alarm = store(2001, 23, 59, (1 << (today - 1)) + (1 << (later - 1)), false, 0);
        WakeByBtnActivity activity = Robolectric.buildActivity(WakeByBtnActivity.class, ring(alarm)).setup().get();
        assertClockShown(activity.findViewById(R.id.text_show_current_time_for_btn_stop));

        activity.findViewById(R.id.btn_stop_alarm).performClick();
        // Stopping must stop the ringing service and unbind the screen's own connection to it.
        assertEquals(AlarmSoundService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertTrue(shadowOf(app).getUnboundServiceConnections().contains(activity.serviceConnection));
        // The expected next trigger is 23:59 and one second, three days on. Both sides are divided
        // by 1000 so the milliseconds left over from Calendar.getInstance() drop out.
        Calendar next = Calendar.getInstance();
        next.set(Calendar.HOUR_OF_DAY, 23);
        next.set(Calendar.MINUTE, 59);
        next.set(Calendar.SECOND, 1);
        next.add(Calendar.DAY_OF_MONTH, 3);
        assertEquals(next.getTimeInMillis() / 1000, AlarmRingTest.triggerOf(2001) / 1000);
        assertEquals(FinalActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rightSumDismissesDateAlarmWrongSumStays() {
        WakeByCalcActivity activity = Robolectric.buildActivity(WakeByCalcActivity.class, ring(store(2002, 8, 0, 0, true, 2))).setup().get();
        String sum = ((TextView) activity.findViewById(R.id.text_math_matter)).getText().toString();
        // The sum reads like 12-7, and splitting on either sign gives the two operands. The sign
        // then decides the answer, so 12-7 gives 5.
        String[] operands = sum.split("[+-]");
        int a = Integer.parseInt(operands[0]), b = Integer.parseInt(operands[1]);
        String answer = String.valueOf(sum.contains("+") ? a + b : a - b);
        int[] texts = {R.id.text_first_choice_calc, R.id.text_second_choice_calc, R.id.text_third_choice_calc};
        int[] frames = {R.id.frame_first_calc, R.id.frame_second_calc, R.id.frame_third_calc};
        // If no choice matches, right stays -1 and the array index below throws, failing the test.
        int right = -1;
        for (int i = 0; i < 3; i++) {
            if (((TextView) activity.findViewById(texts[i])).getText().toString().equals(answer)) {
                right = i;
            }
        }

        // (right + 1) % 3 always picks a different choice; for example, right = 2 gives 0.
        activity.findViewById(frames[(right + 1) % 3]).performClick();
        assertEquals(app.getString(R.string.text_wrong_answer), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        activity.findViewById(frames[right]).performClick();
        assertEquals(AlarmSoundService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // A date alarm is expected to be switched off in the store rather than rescheduled.
        assertFalse(new RealmQuery<>(Realm.getDefaultInstance(), AlarmSettingData.class).equalTo("pendingRequestCode", 2002).findFirst().isAlarmOn());
        assertEquals(FinalActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eleventhShakeDismissesDateAlarm() {
        WakeByShakeActivity activity = Robolectric.buildActivity(WakeByShakeActivity.class, ring(store(3001, 9, 0, 0, true, 1))).setup().get();
        TextView counter = activity.findViewById(R.id.text_to_shake);
        // Eleven counted shakes are needed. Each 30 m/s² reading 500 ms after the previous one
        // counts, and the counter shows how many remain, from 10 down to 1.
        for (int left = 10; left >= 1; left--) {
            shake(500, 30f);
            assertEquals(String.valueOf(left), counter.getText().toString());
        }
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The eleventh counted shake dismisses the alarm, shows the deleted toast and stops the
        // service.
        shake(500, 30f);
        assertEquals(app.getString(R.string.alarm_deleted), ShadowToast.getTextOfLatestToast());
        assertEquals(AlarmSoundService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertFalse(new RealmQuery<>(Realm.getDefaultInstance(), AlarmSettingData.class).equalTo("pendingRequestCode", 3001).findFirst().isAlarmOn());
        assertEquals(FinalActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void onlyHardShakesHalfASecondApartCount() {
        // Mask 127 has all seven low bits set, so this weekly alarm rings every day.
        WakeByShakeActivity activity = Robolectric.buildActivity(WakeByShakeActivity.class, ring(store(3002, 9, 0, 127, false, 1))).setup().get();
        TextView counter = activity.findViewById(R.id.text_to_shake);
        String before = counter.getText().toString();

        shake(500, 12f);   // 1.2 g: nothing
        assertEquals(0, ShadowToast.shownToastCount());
        shake(500, 26f);   // 2.65 g: "shake harder", not counted
        assertEquals(app.getString(R.string.text_shake_harder), ShadowToast.getTextOfLatestToast());
        assertEquals(before, counter.getText().toString());

        // The g values above are x divided by standard gravity, about 9.81: 26 gives 2.65 and 27
        // gives 2.75. The counting threshold therefore lies between the two.
        shake(500, 27f);   // 2.75 g: counted
        assertEquals("10", counter.getText().toString());
        shake(499, 30f);   // too soon after the last counted shake
        assertEquals("10", counter.getText().toString());
        // The spacing is measured from the last counted shake, not from the ignored one, so 499 +
        // 1 = 500 ms qualifies.
        shake(1, 30f);     // 500 ms after it
        assertEquals("9", counter.getText().toString());
    }

    /** Advances the device clock, then sends one accelerometer reading of the given strength (m/s² on x). */
    private void shake(long afterMs, float x) {
        // The clock is moved before the reading is sent, and delays add up across calls. The
        // instrumented shake screen reads this clock through System.currentTimeMillis().
        ShadowSystemClock.advanceBy(Duration.ofMillis(afterMs));
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[] {x, 0f, 0f}).build());
    }

    /** The alarm fires: receiver, then the ringing service; returns the wake screen intent the service starts. */
    private Intent ring(AlarmSettingData alarm) {
        boolean date = alarm.hasSpecificDay();
        // A date alarm passes no day list, while a weekly one passes its selected days.
        new AlarmReceiver().onReceive(app, AlarmHelper.buildAlarmIntent(app, date ? null : AlarmHelper.getSelectedDays(alarm), alarm, date));
        // The receiver is expected to have started the ringing service, and its start intent is
        // taken from the queue.
        Intent start = shadowOf(app).getNextStartedService();
        // Runs onStartCommand with no flags and start id 1, as the system would for a first start.
        AlarmSoundService service = Robolectric.buildService(AlarmSoundService.class, start).create().startCommand(0, 1).get();
        // Registering this service's binder makes the wake screen's bindService connect to this
        // instance, whose connection the stop button later unbinds.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AlarmSoundService.class), service.onBind(start));
        // The service is expected to have started the wake screen with the alarm's data.
        return shadowOf(app).getNextStartedActivity();
    }

    /** The clock runs on an Rx thread: waits up to 3 s for it to show the current time. */
    static void assertClockShown(TextView clock) throws InterruptedException {
        // The pattern gives text like AM 08:05. The time is formatted again each round, so a
        // minute change while waiting does not leave the loop chasing a stale value.
        SimpleDateFormat format = new SimpleDateFormat("a hh:mm", Locale.US);
        for (int i = 0; i < 60 && !clock.getText().toString().equals(format.format(new Date()).toUpperCase()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(format.format(new Date()).toUpperCase(), clock.getText().toString());
    }

    /** Stores a silent alarm the way the app writes it; a date alarm is for today. */
    private static AlarmSettingData store(int code, int hour, int min, int dayBits, boolean date, int mode) {
        Calendar now = Calendar.getInstance();
        // Date alarms take today's year, zero-based Calendar month and day of month, while weekly
        // ones get zeros in those three fields.
        AlarmSettingData alarm = new AlarmSettingData(UUID.randomUUID().toString(), hour < 12, code, hour, min, dayBits, date,
                date ? now.get(Calendar.YEAR) : 0, date ? now.get(Calendar.MONTH) : 0, date ? now.get(Calendar.DAY_OF_MONTH) : 0,
                true, false, false, mode, 7, RingtoneFileDatas.RING1.getSoundId(), RingtoneFileDatas.RING1.getUiName(), 0, code + 1,
                "uri_empty", false);
        // Writes the alarm in a single transaction on the default store, which the screens under
        // test read.
        Realm.getDefaultInstance().executeTransaction(realm -> realm.copyToRealmOrUpdate(alarm));
        return alarm;
    }
}
