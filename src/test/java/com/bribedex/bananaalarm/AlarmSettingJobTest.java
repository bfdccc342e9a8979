/*
 * Robolectric tests that drive AlarmSettingActivity through its own widgets. chooseTime turns the
 * time dialog the editor opens, chooseOnlyDay taps day boxes, choosePastDate turns repeat off and
 * picks yesterday, and then the confirm text is clicked. Results are read back from the alarm
 * store through storedAlarms, from AlarmManager's next alarm clock, and from the notification
 * posted under the NotiUtil tag. Each test first clears the static preferences.
 */
package com.bribedex.bananaalarm;

import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.TimePicker;

import com.bribedex.bananaalarm.model.AlarmSettingData;
import com.bribedex.bananaalarm.ui.AlarmSettingActivity;
import com.bribedex.bananaalarm.ui.MainActivity;

import app.alarm.store.Realm;
import app.version.PreferenceStore;

import io.realm.RealmQuery;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A new alarm made in the editor (started as the home screen's add button starts it), a stored
 * alarm edited from its home card, and the harmless mistakes the editor stops before saving.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmSettingJobTest {
    // day boxes in Calendar.DAY_OF_WEEK order (index 0 = Sunday)
    private static final int[] DAY_BOXES = {R.id.check_sun, R.id.check_mon, R.id.check_tue, R.id.check_wen,
            R.id.check_thu, R.id.check_fri, R.id.check_sat};

    private final Context context = RuntimeEnvironment.getApplication();

    /** Each test is a new app process: the app keeps its preferences in a static, which tests would share. */
    @Before
    public void freshProcess() {
        PreferenceStore.instance = null;
    }

    @Test
    public void newAlarmIsStoredSetAndAnnounced() {
        // The editor opens with the time dialog already showing, which chooseTime requires.
        AlarmSettingActivity editor = openNewAlarm();
        int[] time = chooseTime();
        // Two days ahead, so the ring day is never today whatever time is chosen. Example: on a
        // Tuesday only the Thursday box stays checked.
        Calendar ring = Calendar.getInstance();
        ring.add(Calendar.DAY_OF_MONTH, 2);
        int weekday = ring.get(Calendar.DAY_OF_WEEK);
        chooseOnlyDay(editor, weekday);

        editor.findViewById(R.id.text_confirm_edit_alarm).performClick();
        // Work the confirm posts to the main looper is run before the results are read.
        shadowOf(Looper.getMainLooper()).idle();

        List<AlarmSettingData> stored = storedAlarms();
        assertEquals(1, stored.size());
        AlarmSettingData alarm = stored.get(0);
        assertTrue(alarm.isAlarmOn());
        assertEquals(time[0], alarm.getHour());
        assertEquals(time[1], alarm.getMin());
        // Only the chosen weekday's bit is set. Example: Thursday (5) gives 16.
        assertEquals(1 << (weekday - 1), alarm.getAlarmDayInBit());

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Calendar set = Calendar.getInstance();
        // getNextAlarmClock reports only alarms set with setAlarmClock, so this also checks how
        // the alarm was set.
        set.setTimeInMillis(alarmManager.getNextAlarmClock().getTriggerTime());
        assertEquals(ring.get(Calendar.DAY_OF_YEAR), set.get(Calendar.DAY_OF_YEAR));
        assertEquals(time[0], set.get(Calendar.HOUR_OF_DAY));
        assertEquals(time[1], set.get(Calendar.MINUTE));

        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // 909 is the id the editor is expected to post under, with the NotiUtil tag that
        // showNotification always uses.
        String text = shadowOf(nm).getNotification("NotiUtil", 909).extras.getCharSequence("android.text").toString();
        assertTrue(text, text.startsWith(context.getString(R.string.text_banana_alarm_description)));
        // The hour and minute appear unpadded after the AM text, for example 6:30. chooseTime only
        // picks hours 6 or 7 and minutes 30 or 45.
        assertTrue(text, text.contains(context.getString(R.string.am_time_format) + time[0] + ":" + time[1]));
        assertTrue(editor.isFinishing());
    }

    @Test
    public void alarmOpenedFromHomeCardIsUpdatedInPlace() {
        // The test stores nothing. The two alarms found below come from the home screen's own
        // start: the second card shows 8:23, and the other has hour 7.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup cards = home.findViewById(R.id.recycler_alarm_list);
        // Clicking a card starts the editor with the alarm in KEY_ALARM_DATA, and the same intent
        // is reused for the second editor.
        cards.getChildAt(1).performClick();
        Intent edit = shadowOf(home).getNextStartedActivity();
        String id = ((AlarmSettingData) edit.getSerializableExtra("KEY_ALARM_DATA")).getId();
        AlarmSettingActivity editor = Robolectric.buildActivity(AlarmSettingActivity.class, edit).setup().get();
        // The hour shows unpadded, as in 8:23.
        assertEquals("8:23", ((TextView) editor.findViewById(R.id.text_show_set_time)).getText().toString());

        editor.findViewById(R.id.relative_select_time).performClick();
        // The time dialog opens on the stored hour 8, so chooseTime will pick 6.
        assertEquals(8, ((TimePicker) ShadowDialog.getLatestDialog().findViewById(R.id.spinner_time_set)).getHour());
        int[] time = chooseTime();
        editor.findViewById(R.id.text_confirm_edit_alarm).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        List<AlarmSettingData> stored = storedAlarms();
        assertEquals(2, stored.size());
        for (AlarmSettingData alarm : stored) {
            // Only the edited alarm is on and has the new hour, while the other stays off at hour
            // 7. Still two records means the edit replaced the alarm in place.
            assertEquals(alarm.getId().equals(id), alarm.isAlarmOn());
            assertEquals(alarm.getId().equals(id) ? time[0] : 7, alarm.getHour());
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Calendar set = Calendar.getInstance();
        set.setTimeInMillis(alarmManager.getNextAlarmClock().getTriggerTime());
        // Comparing "h:m" strings built from plain ints avoids padding, as in 6:30.
        assertEquals(time[0] + ":" + time[1], set.get(Calendar.HOUR_OF_DAY) + ":" + set.get(Calendar.MINUTE));

        // opened again, a past date is refused: the alarm stays set, and back still closes the editor
        AlarmSettingActivity again = Robolectric.buildActivity(AlarmSettingActivity.class, edit).setup().get();
        // The second editor is built from the same intent, so it starts from the alarm data stored
        // in it before the edit.
        choosePastDate(again);
        again.findViewById(R.id.text_confirm_edit_alarm).performClick();
        assertEquals(context.getString(R.string.change_date_after_now), ShadowToast.getTextOfLatestToast());
        // The refused save must leave the trigger equal to the time just read in set.
        assertEquals(set.getTimeInMillis(), AlarmRingTest.triggerOf(
                ((AlarmSettingData) edit.getSerializableExtra("KEY_ALARM_DATA")).getPendingRequestCode()));
        again.onBackPressed();
        assertTrue(again.isFinishing());
    }

    @Test
    public void noDayOrPastDateIsRefusedAndNothingStored() {
        AlarmSettingActivity editor = openNewAlarm();
        chooseTime();
        // Weekday 0 matches no box, so every box ends up unchecked.
        chooseOnlyDay(editor, 0);
        editor.findViewById(R.id.text_confirm_edit_alarm).performClick();
        assertEquals(context.getString(R.string.text_choose_at_least_one_day), ShadowToast.getTextOfLatestToast());

        // Monday satisfies the day rule, so only the past date can refuse this save.
        chooseOnlyDay(editor, Calendar.MONDAY);
        choosePastDate(editor);
        editor.findViewById(R.id.text_confirm_edit_alarm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(context.getString(R.string.change_date_after_now), ShadowToast.getTextOfLatestToast());
        // Nothing is stored and nothing is set, and the editor stays open for another try.
        assertEquals(0, storedAlarms().size());
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        assertTrue(shadowOf(alarmManager).getScheduledAlarms().isEmpty());
        assertFalse(editor.isFinishing());
    }

    private AlarmSettingActivity openNewAlarm() {
        // No KEY_ALARM_DATA is given, which is what makes this a new alarm here.
        Intent intent = new Intent(context, AlarmSettingActivity.class).putExtra("SKIP_LAUNCH", true);
        return Robolectric.buildActivity(AlarmSettingActivity.class, intent).setup().get();
    }

    /** Turns both wheels of the time dialog that opens first to a morning time, confirms; returns {hour, minute}. */
    private static int[] chooseTime() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TimePicker picker = dialog.findViewById(R.id.spinner_time_set);
        // Picks a value different from the one showing so the change is real: hour 7 if it shows
        // 6, else 6, and minute 45 if it shows 30, else 30.
        int[] time = {picker.getHour() == 6 ? 7 : 6, picker.getMinute() == 30 ? 45 : 30};
        picker.setHour(time[0]);
        picker.setMinute(time[1]);
        dialog.findViewById(R.id.text_confirm_time_set).performClick();
        // Confirming must close the dialog.
        assertFalse(dialog.isShowing());
        return time;
    }

    /** Turns repeat off as a tap does it (pressed, then clicked), and picks yesterday in the date picker that opens. */
    private static void choosePastDate(AlarmSettingActivity editor) {
        editor.repeatSwitch.setPressed(true);
        editor.repeatSwitch.performClick();
        // Turning repeat off is what opens the date picker, fetched as the latest dialog.
        DatePickerDialog datePicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        datePicker.updateDate(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH),
                yesterday.get(Calendar.DAY_OF_MONTH));
        // The positive button applies the date, and the work it posts is then run.
        datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the day boxes so that only the given Calendar weekday (none for 0) is checked. */
    private static void chooseOnlyDay(AlarmSettingActivity editor, int weekday) {
        for (int day = 1; day <= 7; day++) {
            CheckBox box = editor.findViewById(DAY_BOXES[day - 1]);
            // Only boxes in the wrong state are tapped, so repeated calls leave a correct set
            // untouched.
            if (box.isChecked() != (day == weekday)) {
                box.performClick();
            }
        }
    }

    private static List<AlarmSettingData> storedAlarms() {
        // Copies the query results into a plain list for the size checks and loops.
        List<AlarmSettingData> alarms = new ArrayList<>();
        for (AlarmSettingData alarm : new RealmQuery<>(Realm.getDefaultInstance(), AlarmSettingData.class).findAll()) {
            alarms.add(alarm);
        }
        return alarms;
    }
}
