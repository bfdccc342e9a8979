/*
 * Exercises the home screen's jobs against real Robolectric shadows: the started intents,
 * AlarmManager's scheduled alarms, the posted status notification, dialogs and toasts. Before each
 * test the preference static is cleared and a fresh home is set up, so the list always starts with
 * the two first-run samples, both off. stored reads the rows as detached copies sorted by
 * listPosition, so list index i and stored().get(i) refer to the same alarm. touch sends a real
 * down and up pair, so code that reacts to touch events rather than to clicks runs too.
 */
package com.bribedex.bananaalarm;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.bribedex.bananaalarm.model.AlarmSettingData;
import com.bribedex.bananaalarm.ui.AlarmSettingActivity;
import com.bribedex.bananaalarm.ui.EditAlarmListActivity;
import com.bribedex.bananaalarm.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import app.alarm.store.Realm;
import app.alarm.wakeup.dialog.ExitAdFragment;
import app.version.PreferenceStore;
import io.realm.RealmQuery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen: list, switch and status notification, delete, recommend, exit. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Rebuilt before every test; one activity is shared by all the steps within a test.
     */
    private MainActivity home;

    @Before
    public void startHome() {
        PreferenceStore.instance = null;
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    @Test
    public void listShowsSamplesAndOpensEditors() {
        ViewGroup list = home.findViewById(R.id.recycler_alarm_list);
        assertEquals(2, list.getChildCount());
        assertEquals("AM 7:00", text(list.getChildAt(0), R.id.text_time_alarm_set));
        assertEquals("AM 8:23", text(list.getChildAt(1), R.id.text_time_alarm_set));
        // The trailing space is part of the day text as the row formats it.
        assertEquals("Mon Tue Wed Thu Fri ", text(list.getChildAt(0), R.id.text_week));
        // The samples start switched off, which shows as a dimmed card at alpha 0.6.
        assertEquals(0.6f, list.getChildAt(0).findViewById(R.id.card_view_alarm).getAlpha(), 0.001f);
        assertFalse(((Switch) list.getChildAt(0).findViewById(R.id.switch_alarm)).isChecked());

        // Clicking a row sends that alarm as a serializable extra; it is matched by id against the
        // second stored row because the extra is a separate object.
        list.getChildAt(1).performClick();
        Intent edit = shadowOf(home).getNextStartedActivity();
        assertEquals(AlarmSettingActivity.class.getName(), edit.getComponent().getClassName());
        AlarmSettingData sent = (AlarmSettingData) edit.getSerializableExtra("KEY_ALARM_DATA");
        assertEquals(stored().get(1).getId(), sent.getId());
        assertEquals(8, sent.getHour());

        touch(home.findViewById(R.id.fab_plus_alarm));
        // The create screen is looked for only after 300 ms of looper time, so a start posted with
        // a delay up to that length is still seen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Intent create = shadowOf(home).getNextStartedActivity();
        assertEquals(AlarmSettingActivity.class.getName(), create.getComponent().getClassName());
        assertTrue(create.getBooleanExtra("SKIP_LAUNCH", false));

        home.findViewById(R.id.text_edit_alrm_list).performClick();
        assertEquals(EditAlarmListActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void switchSetsAndClearsAlarmAndStatusNotification() {
        ViewGroup list = home.findViewById(R.id.recycler_alarm_list);
        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        // Toggles the first sample on; this should schedule one system alarm, post the status
        // notification and make the card fully opaque.
        touch(list.getChildAt(0).findViewById(R.id.switch_alarm));
        assertTrue(stored().get(0).isAlarmOn());
        assertFalse(stored().get(1).isAlarmOn());
        assertEquals(1, shadowOf(am).getScheduledAlarms().size());
        Calendar ring = Calendar.getInstance();
        ring.setTimeInMillis(am.getNextAlarmClock().getTriggerTime());
        assertTrue(ring.getTimeInMillis() > System.currentTimeMillis());
        // The first sample rings at 7:00 on Monday to Friday, so the next trigger must be a future
        // weekday at 7:00.
        assertEquals(7, ring.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, ring.get(Calendar.MINUTE));
        int day = ring.get(Calendar.DAY_OF_WEEK);
        assertTrue(day >= Calendar.MONDAY && day <= Calendar.FRIDAY);
        // The notification is looked up under the tag and id the app posts it with.
        Notification status = shadowOf(nm).getNotification("NotiUtil", 909);
        assertNotNull(status);
        assertEquals("Alarm set", shadowOf(status).getContentTitle().toString());
        // There is no space between AM and the time in this text, unlike the row text.
        assertEquals("Next alarm: AM7:00 Mon Tue Wed Thu Fri ", shadowOf(status).getContentText().toString());
        assertEquals(MainActivity.class.getName(),
                shadowOf(status.contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals(1f, list.getChildAt(0).findViewById(R.id.card_view_alarm).getAlpha(), 0.001f);

        // Each sample has its own system alarm, so switching one off leaves the other set.
        touch(list.getChildAt(1).findViewById(R.id.switch_alarm));
        // Both samples are on now, one scheduled alarm each.
        assertEquals(2, shadowOf(am).getScheduledAlarms().size());
        touch(list.getChildAt(0).findViewById(R.id.switch_alarm));
        assertFalse(stored().get(0).isAlarmOn());
        assertEquals(1, shadowOf(am).getScheduledAlarms().size());
        // The alarm left scheduled is the second row's, identified by its pendingRequestCode as
        // the PendingIntent's request code.
        assertEquals(stored().get(1).getPendingRequestCode(),
                shadowOf(shadowOf(am).peekNextScheduledAlarm().operation).getRequestCode());
        // The status notification stays while any alarm is still on.
        assertNotNull(shadowOf(nm).getNotification("NotiUtil", 909));

        touch(list.getChildAt(1).findViewById(R.id.switch_alarm));
        // With the last alarm off, the schedule, the next alarm clock and the notification are all
        // cleared.
        assertTrue(shadowOf(am).getScheduledAlarms().isEmpty());
        assertNull(am.getNextAlarmClock());
        assertNull(shadowOf(nm).getNotification("NotiUtil", 909));
    }

    @Test
    public void longPressDeletesAlarm() {
        ViewGroup list = home.findViewById(R.id.recycler_alarm_list);
        String keptId = stored().get(1).getId();
        // performLongClick returns true only when a listener handled it.
        assertTrue(list.getChildAt(0).performLongClick());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.text_delete_really), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, stored().size());
        // The top row was deleted, so the second row's id is the one left.
        assertEquals(keptId, stored().get(0).getId());
        assertEquals(1, list.getChildCount());
        assertEquals("AM 8:23", text(list.getChildAt(0), R.id.text_time_alarm_set));
        assertEquals(app.getString(R.string.text_alarm_has_been_deleted), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void recommendSharesText() {
        // clickMenuItem returns false if the menu has no such item.
        assertTrue(shadowOf(home).clickMenuItem(R.id.action_recommend_main));
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share intent sits inside the chooser as its EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.startsWith(app.getString(R.string.recommend_to_aquaintance)));
        // The text holds the store details address built from the package name, followed by a
        // newline.
        assertTrue(text.contains("details?id=" + app.getPackageName() + "\n"));
        assertTrue(text.endsWith("\n" + app.getString(R.string.recommend_to_install)));
    }

    @Test
    public void backAsksBeforeExit() {
        home.onBackPressed();
        // The exit dialog is a fragment found by its tag, so the same instance serves both back
        // presses below.
        ExitAdFragment exit = (ExitAdFragment) home.getFragmentManager().findFragmentByTag("TAG_EXIT_AD");
        Dialog dialog = exit.getDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_cancel_exit_ad).performClick();
        assertFalse(dialog.isShowing());
        // Cancel only dismisses the dialog; the activity keeps running.
        assertFalse(home.isFinishing());

        home.onBackPressed();
        // The second back press shows the same dialog again, so the stored dialog reference still
        // applies.
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_confirm_exit_ad).performClick();
        assertTrue(home.isFinishing());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger down and up on the view, then the posted click runs. */
    private static void touch(View view) {
        // Both events share one down time, with the up 50 ms later at point (1,1) just inside the
        // view's top-left corner.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The stored alarms in list order, read the way the app reads them. */
    private static List<AlarmSettingData> stored() {
        Realm realm = Realm.getDefaultInstance();
        // copyFromRealm gives detached copies, so later store changes do not alter a list already
        // read.
        List<AlarmSettingData> all = realm.copyFromRealm(new RealmQuery<>(realm, AlarmSettingData.class).findAll());
        // Subtraction is fine as a comparator here because list positions are small non-negative
        // numbers.
        all.sort((a, b) -> a.getListPosition() - b.getListPosition());
        return all;
    }
}
