/*
 * Robolectric tests that drive the app's real components against the AlarmManager shadow and the
 * alarm store. Each test first writes alarms with store or storeDate. Then it drives a screen, a
 * receiver or the main looper's clock, and reads back which request codes were set through
 * scheduledCodes. The asserted code lists assume only the test's own alarms exist, and assertAt
 * checks the hour, minute and a one-week window of a trigger time.
 */
package com.bribedex.bananaalarm;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.bribedex.bananaalarm.model.AlarmSettingData;
import com.bribedex.bananaalarm.model.RingtoneFileDatas;
import com.bribedex.bananaalarm.receiver.AlarmReceiver;
import com.bribedex.bananaalarm.receiver.RebootAlarmReceiver;
import com.bribedex.bananaalarm.service.RebootService;
import com.bribedex.bananaalarm.ui.FinalActivity;
import com.bribedex.bananaalarm.ui.MainActivity;

import app.alarm.store.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPendingIntent;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The after-alarm screen, re-arming after reboot (weekly and date alarms), the daily check. */
@RunWith(RobolectricTestRunner.class)
public class AfterAlarmTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);

    @Test
    public void finalScreenRearmsSearchesAndGoesHome() throws InterruptedException {
        // 4001 is enabled and 4002 disabled, so the one-element list asserted below shows that
        // only enabled alarms are set again.
        store(4001, 6, 45, true);
        store(4002, 6, 50, false);
        // setup() takes the screen through create, start and resume until it is visible, started
        // with this boolean extra.
        ActivityController<FinalActivity> screen = Robolectric.buildActivity(FinalActivity.class,
                new Intent(app, FinalActivity.class).putExtra("intent_no_pending_requestcode_came", true)).setup();
        FinalActivity activity = screen.get();
        // Idling runs the work posted to the main looper before the scheduled codes are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[4001]", scheduledCodes().toString());

        TextView clock = activity.findViewById(R.id.text_show_current_time_for_final_page);
        WakeScreensTest.assertClockShown(clock);
        // paused (the user went to the browser), the clock stops; back again, it runs once more
        screen.pause();
        // Clearing both the text and lastTimeText means any tick that reached the paused screen
        // would differ from "" and be written, so an empty text afterwards shows no tick arrived.
        // Using "" rather than null keeps the equals call in FinalTimeChangeFilter from throwing.
        clock.setText("");
        activity.lastTimeText = "";
        // 30 rounds of 50 ms give about 1.5 s of real time for a stray tick to land.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("", clock.getText().toString());
        // After resume the clock must fill again, which the emptied lastTimeText lets through the
        // filter.
        screen.resume();
        WakeScreensTest.assertClockShown(clock);

        EditText search = activity.findViewById(R.id.edit_search_final);
        search.setText("rain today");
        // The search is sent as the keyboard's search action, not as a button click.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The space in the typed text must appear as %20 in the query.
        assertEquals("https://www.google.com/search?ie=UTF-8&q=rain%20today", browser.getDataString());

        // getNextStartedActivity hands out started intents in order, so this one follows the
        // browser intent taken above.
        activity.findViewById(R.id.frame_back_home).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bootRearmsEnabledAlarms() throws InterruptedException {
        // 4003 is on and 4004 off. 4006 is a one-off alarm ten days ahead, beyond the week the
        // weekly alarms fall in.
        store(4003, 5, 10, true);
        store(4004, 5, 20, false);
        Calendar date = Calendar.getInstance();
        date.add(Calendar.DAY_OF_MONTH, 10);
        storeDate(4006, 10, 20, date);
        // The receiver is expected to hand the boot event to RebootService, and the test then
        // builds and starts that service itself.
        new RebootAlarmReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(RebootService.class.getName(), start.getComponent().getClassName());

        Robolectric.buildService(RebootService.class, start).create().startCommand(0, 1);
        // Polls up to 60 times 50 ms, 3 s in all, in case the service sets its alarms after
        // startCommand returns. It stops as soon as two alarms are set.
        for (int i = 0; i < 60 && scheduledCodes().size() < 2; i++) {
            Thread.sleep(50);
        }
        List<Integer> codes = scheduledCodes();
        // Two alarms, not three, because 4004 is off and stays unset.
        assertEquals(2, codes.size());
        assertTrue(codes.contains(4003));
        // The earliest alarm is 4003 at 5:10, since it rings within a week while 4006 is ten days
        // away.
        assertAt(5, 10, shadowOf(alarmManager).peekNextScheduledAlarm().triggerAtTime);

        // The date alarm is set for its own date, not weekly from the day bits left in its record.
        ShadowAlarmManager.ScheduledAlarm once = shadowOf(alarmManager).getScheduledAlarms().get(codes.indexOf(4006));
        SimpleDateFormat minute = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        // The date keeps the time of day it was created with until hour and minute are set here.
        // Formatting to the minute then drops the seconds.
        date.set(Calendar.HOUR_OF_DAY, 10);
        date.set(Calendar.MINUTE, 20);
        assertEquals(minute.format(date.getTime()), minute.format(new Date(once.triggerAtTime)));
        assertTrue(shadowOf(once.operation).getSavedIntent().getBooleanExtra("HAS_SPECIFIC_DAY", false));
        // The date list holds the year, then Calendar's zero-based month, then the day of the
        // month.
        assertEquals(Arrays.asList(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH)),
                shadowOf(once.operation).getSavedIntent().getIntegerArrayListExtra("MESSAGE_FOR_SPECIFIC_DATE_LIST"));
    }

    @Test
    public void dailyCheckSetsMissingAlarmAfterTwoAm() {
        // 4005 is enabled, but nothing sets it with AlarmManager until the daily check runs.
        store(4005, 4, 40, true);
        Calendar now = Calendar.getInstance();
        Calendar twoAm = (Calendar) now.clone();
        twoAm.set(Calendar.HOUR_OF_DAY, 2);
        twoAm.set(Calendar.MINUTE, 0);
        twoAm.set(Calendar.SECOND, 0);
        // The next 2:00 is today's if it is still ahead, otherwise tomorrow's. Example: at 23:30
        // it is 2.5 h away, and at 10:00 it is 16 h away.
        if (twoAm.before(now)) {
            twoAm.add(Calendar.DAY_OF_MONTH, 1);
        }
        long untilTwo = twoAm.getTimeInMillis() - now.getTimeInMillis();
        // One minute before 2:00 nothing may be set yet. At 23:30 the looper clock moves 2 h 29
        // min here, and if 2:00 is under a minute away this half is skipped.
        if (untilTwo > 60_000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(untilTwo - 60_000));
            assertTrue(scheduledCodes().isEmpty());
        }
        // Two more minutes carry the clock about a minute past 2:00, so the check has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertEquals("[4005]", scheduledCodes().toString());
        // getNextScheduledAlarm takes the alarm off the shadow's list, unlike
        // peekNextScheduledAlarm, and nothing reads the list afterwards.
        assertAt(4, 40, shadowOf(alarmManager).getNextScheduledAlarm().triggerAtTime);
    }

    /** Request codes of the alarms set with AlarmManager, each a broadcast to AlarmReceiver. */
    private List<Integer> scheduledCodes() {
        List<Integer> codes = new ArrayList<>();
        // The test fails if any set alarm targets a component other than AlarmReceiver. Codes come
        // out in the order of getScheduledAlarms.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms()) {
            ShadowPendingIntent operation = shadowOf(alarm.operation);
            assertEquals(AlarmReceiver.class.getName(), operation.getSavedIntent().getComponent().getClassName());
            codes.add(operation.getRequestCode());
        }
        return codes;
    }

    /** The trigger time is at hour:min, in the future and within a week. */
    private static void assertAt(int hour, int min, long trigger) {
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(trigger);
        assertEquals(hour, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(min, at.get(Calendar.MINUTE));
        // 7 * 86_400_000 ms is one week.
        assertTrue(trigger > System.currentTimeMillis() && trigger < System.currentTimeMillis() + 7 * 86_400_000L);
    }

    /** Stores a weekly alarm on every day, the way the app writes it. */
    private static void store(int code, int hour, int min, boolean on) {
        // 127 is 1+2+4+8+16+32+64, all seven day bits. The random UUID makes every call store a
        // new record.
        AlarmSettingData alarm = new AlarmSettingData(UUID.randomUUID().toString(), true, code, hour, min, 127, false, 0, 0, 0,
                on, true, true, 0, 7, RingtoneFileDatas.RING1.getSoundId(), RingtoneFileDatas.RING1.getUiName(), 0, code + 1,
                "uri_empty", false);
        Realm.getDefaultInstance().executeTransaction(realm -> realm.copyToRealmOrUpdate(alarm));
    }

    /** Stores an enabled one-off alarm on date, its record keeping the Mon-Fri day bits of a new alarm. */
    private static void storeDate(int code, int hour, int min, Calendar date) {
        // 62 is 2+4+8+16+32. The three date arguments are the year, Calendar's zero-based month
        // and the day of date.
        AlarmSettingData alarm = new AlarmSettingData(UUID.randomUUID().toString(), true, code, hour, min, 62, true,
                date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH), true, true, true, 0, 7,
                RingtoneFileDatas.RING1.getSoundId(), RingtoneFileDatas.RING1.getUiName(), 0, code + 1, "uri_empty", false);
        Realm.getDefaultInstance().executeTransaction(realm -> realm.copyToRealmOrUpdate(alarm));
    }
}
