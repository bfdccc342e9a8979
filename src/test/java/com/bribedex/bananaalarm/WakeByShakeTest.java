package com.bribedex.bananaalarm;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.TextView;

import com.bribedex.bananaalarm.model.AlarmSettingData;
import com.bribedex.bananaalarm.model.RingtoneFileDatas;
import com.bribedex.bananaalarm.receiver.AlarmReceiver;
import com.bribedex.bananaalarm.service.AlarmSoundService;
import com.bribedex.bananaalarm.ui.FinalActivity;
import com.bribedex.bananaalarm.ui.WakeByShakeActivity;

import app.alarm.store.z;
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

import java.time.Duration;
import java.util.Calendar;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * J12: the shake wake screen. It spaces shakes with System.currentTimeMillis(); instrumenting the activity lets
 * Robolectric answer that call from the device clock (SystemClock), which the test advances.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.bribedex.bananaalarm.ui.WakeByShakeActivity")
public class WakeByShakeTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
    private Sensor accelerometer;

    @Before
    public void deviceHasAccelerometer() {
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        // Frames run only when the test moves the clock, so the screen's animations do not move it on their own.
        ShadowChoreographer.setPaused(true);
    }

    @Test
    public void eleventhShakeDismissesDateAlarm() {
        WakeByShakeActivity activity = Robolectric.buildActivity(WakeByShakeActivity.class, ring(store(3001, true))).setup().get();
        TextView counter = activity.findViewById(R.id.text_to_shake);
        for (int left = 10; left >= 1; left--) {
            shake(500, 30f);
            assertEquals(String.valueOf(left), counter.getText().toString());
        }
        assertNull(shadowOf(activity).getNextStartedActivity());

        shake(500, 30f);
        assertEquals(app.getString(R.string.alarm_deleted), ShadowToast.getTextOfLatestToast());
        assertEquals(AlarmSoundService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertFalse(new RealmQuery<>(z.k(), AlarmSettingData.class).a("pendingRequestCode", 3001).c().isAlarmOn());
        assertEquals(FinalActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void onlyHardShakesHalfASecondApartCount() {
        WakeByShakeActivity activity = Robolectric.buildActivity(WakeByShakeActivity.class, ring(store(3002, false))).setup().get();
        TextView counter = activity.findViewById(R.id.text_to_shake);
        String before = counter.getText().toString();

        shake(500, 12f);   // 1.2 g: nothing
        assertEquals(0, ShadowToast.shownToastCount());
        shake(500, 26f);   // 2.65 g: "shake harder", not counted
        assertEquals(app.getString(R.string.text_shake_harder), ShadowToast.getTextOfLatestToast());
        assertEquals(before, counter.getText().toString());

        shake(500, 27f);   // 2.75 g: counted
        assertEquals("10", counter.getText().toString());
        shake(499, 30f);   // too soon after the last counted shake
        assertEquals("10", counter.getText().toString());
        shake(1, 30f);     // 500 ms after it
        assertEquals("9", counter.getText().toString());
    }

    /** Advances the device clock, then sends one accelerometer reading of the given strength (m/s² on x). */
    private void shake(long afterMs, float x) {
        ShadowSystemClock.advanceBy(Duration.ofMillis(afterMs));
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[] {x, 0f, 0f}).build());
    }

    /** The alarm fires: receiver, then the ringing service; returns the wake screen intent the service starts. */
    private Intent ring(AlarmSettingData alarm) {
        boolean date = alarm.hasSpecificDay();
        new AlarmReceiver().onReceive(app, AlarmHelper.buildAlarmIntent(app, date ? null : AlarmHelper.getSelectedDays(alarm), alarm, date));
        Intent start = shadowOf(app).getNextStartedService();
        AlarmSoundService service = Robolectric.buildService(AlarmSoundService.class, start).create().startCommand(0, 1).get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AlarmSoundService.class), service.onBind(start));
        return shadowOf(app).getNextStartedActivity();
    }

    /** Stores a silent shake alarm at 09:00 the way the app writes it: for today, or weekly on every day. */
    private static AlarmSettingData store(int code, boolean date) {
        Calendar now = Calendar.getInstance();
        AlarmSettingData alarm = new AlarmSettingData(UUID.randomUUID().toString(), true, code, 9, 0, date ? 0 : 127, date,
                date ? now.get(Calendar.YEAR) : 0, date ? now.get(Calendar.MONTH) : 0, date ? now.get(Calendar.DAY_OF_MONTH) : 0,
                true, false, false, 1, 7, RingtoneFileDatas.RING1.getSoundId(), RingtoneFileDatas.RING1.getUiName(), 0, code + 1,
                "uri_empty", false);
        z.k().a((z.a_2) realm -> realm.a(alarm));
        return alarm;
    }
}
