/*
 * Robolectric tests of ringing. An intent from AlarmHelper.buildAlarmIntent goes to
 * AlarmReceiver.onReceive, the shadow application captures the service intent it starts, and that
 * intent drives an AlarmSoundService built by Robolectric. store writes each alarm first, and
 * serviceIntent wraps the receiver step for an alarm due now. triggerOf and days are also used by
 * the other test classes.
 */
package com.bribedex.bananaalarm;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;

import com.bribedex.bananaalarm.model.AlarmSettingData;
import com.bribedex.bananaalarm.model.RingtoneFileDatas;
import com.bribedex.bananaalarm.receiver.AlarmReceiver;
import com.bribedex.bananaalarm.service.AlarmSoundService;
import com.bribedex.bananaalarm.ui.WakeByBtnActivity;
import com.bribedex.bananaalarm.ui.WakeByCalcActivity;

import app.alarm.store.Realm;
import app.version.AlarmHelper;
import io.realm.RealmQuery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An alarm fires, the receiver starts the ringing service; the receiver's day check and the service's second start. */
@RunWith(RobolectricTestRunner.class)
public class AlarmRingTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The Calendar weekday, Sunday 1 to Saturday 7. JUnit makes a new instance for each test, so
     * it is read again every time.
     */
    private final int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);

    @Test
    public void alarmFiresAndRings() {
        // Mode 2 is the mode this test expects to open WakeByCalcActivity.
        AlarmSettingData alarm = store(1001, 7, 30, bit(today), false, 2, true);
        String source = "android.resource://" + app.getPackageName() + "/" + RingtoneFileDatas.RING1.getResId();
        // The shadow player can only prepare sources it has media info for. RING1's resource URI
        // gets a 3000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(source), new ShadowMediaPlayer.MediaInfo(3000, 0));
        final MediaPlayer[] player = new MediaPlayer[1];
        // The create listener keeps the player the service makes, so the test can inspect it.
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> player[0] = mp);

        // Today's weekday with false marks a weekly alarm due now, so the receiver must start the
        // service.
        new AlarmReceiver().onReceive(app, AlarmHelper.buildAlarmIntent(app, days(today), alarm, false));
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(AlarmSoundService.class.getName(), start.getComponent().getClassName());
        // The service extra is read under the key pending_reqeust_code, while the screen's extra
        // below is pending_request_code. Both are used as spelled.
        assertEquals(1001, start.getIntExtra("pending_reqeust_code", 0));

        // startCommand(0, 1) is the first start, with startId 1.
        AlarmSoundService service = Robolectric.buildService(AlarmSoundService.class, start).create().startCommand(0, 1).get();
        // 808 is the id the service is expected to use for its foreground notification.
        assertEquals(808, shadowOf(service).getLastForegroundNotificationId());
        Notification note = shadowOf(service).getLastForegroundNotification();
        assertEquals(app.getString(R.string.notify_service_alarm_title), note.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        Intent screen = shadowOf(app).getNextStartedActivity();
        assertEquals(WakeByCalcActivity.class.getName(), screen.getComponent().getClassName());
        assertEquals(1001, screen.getIntExtra("pending_request_code", 0));

        assertNotNull(player[0]);
        assertEquals(RingtoneFileDatas.RING1.getResId(), shadowOf(player[0]).getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player[0]).getState());
        assertTrue(player[0].isLooping());
        // The music stream is expected at 7, the value store passes right after mode.
        assertEquals(7, ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC));
        assertTrue(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
    }

    @Test
    public void unreadableOwnFileRingsTheBuiltInTone() {
        // The alarm is stored with RING1 first. The own-file settings below are set only on the
        // object passed to serviceIntent.
        AlarmSettingData alarm = store(1007, 7, 30, bit(today), false, 0, true);
        alarm.setSoundId(RingtoneFileDatas.RING_MY_MUSIC.getSoundId());
        alarm.setExternalUriSoundSelected(true);
        // No media info is registered for this content URI, so the shadow player cannot use it and
        // RING1 is expected instead.
        alarm.setSoundUriString("content://media/external/audio/media/404");
        String source = "android.resource://" + app.getPackageName() + "/" + RingtoneFileDatas.RING1.getResId();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(source), new ShadowMediaPlayer.MediaInfo(3000, 0));

        MediaPlayer player = Robolectric.buildService(AlarmSoundService.class, serviceIntent(alarm)).create().startCommand(0, 1).get().mediaPlayer;
        assertNotNull(player);
        assertEquals(RingtoneFileDatas.RING1.getResId(), shadowOf(player).getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
    }

    @Test
    public void receiverRingsWeeklyAlarmOnlyOnItsDaysAndDateAlarmAnyDay() {
        // Tomorrow's weekday, wrapping 7 to 1.
        int tomorrow = today % 7 + 1;
        AlarmSettingData weekly = store(1002, 7, 30, bit(tomorrow), false, 0, true);
        // A weekly alarm whose only day is tomorrow must not start the ringing service today.
        new AlarmReceiver().onReceive(app, AlarmHelper.buildAlarmIntent(app, days(tomorrow), weekly, false));
        assertNull(shadowOf(app).getNextStartedService());

        // With the same day bit but stored as a date alarm for today and given a null day list,
        // the alarm must ring.
        AlarmSettingData date = store(1003, 7, 30, bit(tomorrow), true, 0, true);
        new AlarmReceiver().onReceive(app, AlarmHelper.buildAlarmIntent(app, null, date, true));
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(AlarmSoundService.class.getName(), start.getComponent().getClassName());
        assertTrue(start.getBooleanExtra("HAS_SPECIFIC_DAY", false));
        // The date list starts with the year.
        assertEquals(date.getYear(), (int) start.getIntegerArrayListExtra("MESSAGE_FOR_SPECIFIC_DATE_LIST").get(0));
    }

    @Test
    public void secondAlarmWhileRingingIsRescheduledOrSwitchedOff() {
        // 1004 rings first with mode 0. 1005, a weekly alarm today at 23:59, and 1006, a date
        // alarm for today, both arrive while 1004 is ringing.
        AlarmSettingData first = store(1004, 7, 30, bit(today), false, 0, true);
        AlarmSettingData weekly = store(1005, 23, 59, bit(today), false, 1, true);
        AlarmSettingData date = store(1006, 6, 20, 0, true, 1, true);
        AlarmSoundService service = Robolectric.buildService(AlarmSoundService.class, serviceIntent(first)).create().startCommand(0, 1).get();
        assertEquals(WakeByBtnActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // startId 2 is a second start of the same service while it still rings for 1004.
        service.onStartCommand(serviceIntent(weekly), 0, 2);
        Calendar next = Calendar.getInstance();
        next.set(Calendar.HOUR_OF_DAY, 23);
        next.set(Calendar.MINUTE, 59);
        next.set(Calendar.SECOND, 1);
        // The weekly alarm is expected seven days ahead at 23:59:01, even if 23:59 today is still
        // ahead.
        next.add(Calendar.DAY_OF_MONTH, 7);
        assertEquals(next.getTimeInMillis() / 1000, triggerOf(1005) / 1000);

        // The date alarm has no later day, so it is expected to be switched off in the store. No
        // screen opens, and the service keeps 1004.
        service.onStartCommand(serviceIntent(date), 0, 3);
        assertFalse(new RealmQuery<>(Realm.getDefaultInstance(), AlarmSettingData.class).equalTo("pendingRequestCode", 1006).findFirst().isAlarmOn());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(1004, service.pendingRequestCode);
    }

    /** The service intent the receiver builds for an alarm due now. */
    private Intent serviceIntent(AlarmSettingData alarm) {
        boolean date = alarm.hasSpecificDay();
        // Date alarms get a null day list and weekly ones today's weekday, which is how an alarm
        // due now reaches the receiver.
        new AlarmReceiver().onReceive(app, AlarmHelper.buildAlarmIntent(app, date ? null : days(today), alarm, date));
        return shadowOf(app).getNextStartedService();
    }

    /** When the system alarm with this request code rings (ms), or -1. */
    static long triggerOf(int requestCode) {
        AlarmManager am = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        // Returns the first alarm whose PendingIntent carries this request code, or -1 when none
        // was set.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(am).getScheduledAlarms()) {
            if (shadowOf(alarm.operation).getRequestCode() == requestCode) {
                return alarm.triggerAtTime;
            }
        }
        return -1;
    }

    static ArrayList<Integer> days(Integer... days) {
        // A mutable copy, so days(today) gives a one-element list.
        return new ArrayList<>(Arrays.asList(days));
    }

    private static int bit(int day) {
        // Sunday (1) is bit 1, and Saturday (7) is bit 64.
        return 1 << (day - 1);
    }

    /** Stores an alarm the way the app writes it; a date alarm is for today. */
    private static AlarmSettingData store(int code, int hour, int min, int dayBits, boolean date, int mode, boolean on) {
        // A date alarm takes today's year, zero-based month and day, while a weekly one gets zeros
        // there. hour < 12 fills the second argument, and mode and on pass through unchanged.
        Calendar now = Calendar.getInstance();
        AlarmSettingData alarm = new AlarmSettingData(UUID.randomUUID().toString(), hour < 12, code, hour, min, dayBits, date,
                date ? now.get(Calendar.YEAR) : 0, date ? now.get(Calendar.MONTH) : 0, date ? now.get(Calendar.DAY_OF_MONTH) : 0,
                on, true, true, mode, 7, RingtoneFileDatas.RING1.getSoundId(), RingtoneFileDatas.RING1.getUiName(), 0, code + 1,
                "uri_empty", false);
        Realm.getDefaultInstance().executeTransaction(realm -> realm.copyToRealmOrUpdate(alarm));
        return alarm;
    }
}
