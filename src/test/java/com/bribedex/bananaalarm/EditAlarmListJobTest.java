/*
 * Drives the edit screen against the real store through a whole session: reorder by a drag on the
 * handle, save on back, confirm on the home list, then delete rows one by one. Home is paused and
 * stopped while the edit screen is open and restarted afterwards, as if the edit screen had
 * covered it. The row texts are read from the laid-out RecyclerView children, and the stored rows
 * through queries on the default instance. dragDownOneRow and touch build one continuous touch
 * gesture from list-relative coordinates.
 */
package com.bribedex.bananaalarm;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bribedex.bananaalarm.model.AlarmSettingData;
import com.bribedex.bananaalarm.ui.EditAlarmListActivity;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The edit list opened from the home screen, which holds its two first-run alarms (AM 7:00 at
 * the top, AM 8:23 below): drag to reorder, back to save, then delete both.
 */
@RunWith(RobolectricTestRunner.class)
public class EditAlarmListJobTest {

    /** Each test is a new app process: the app keeps its preferences in a static, which tests would share. */
    @Before
    public void freshProcess() {
        PreferenceStore.instance = null;
    }

    @Test
    public void rowsAreReorderedByDragAndDeleted() {
        // The first run of home creates the two sample rows that the edit screen then shows.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        home.pause().stop();

        EditAlarmListActivity edit = openEditList();
        ViewGroup rows = edit.findViewById(R.id.recycler_edit_alarm_list);
        assertEquals(List.of("AM 7:00", "AM 8:23"), times(rows, R.id.text_edit_time_alarm_set));
        dragDownOneRow(rows, rows.getChildAt(0).findViewById(R.id.imgbtn_drag_list));
        assertEquals(List.of("AM 8:23", "AM 7:00"), times(rows, R.id.text_edit_time_alarm_set));
        // Back is what saves the new order; the edit screen finishes as a result.
        edit.onBackPressed();
        idle();
        assertTrue(edit.isFinishing());
        // Two -1 slots indexed by listPosition, each filled with that row's hour: after the drag,
        // slot 0 must hold 8 and slot 1 hold 7. A position outside 0..1 throws, and a leftover -1
        // means two rows share a position.
        List<Integer> hoursByPosition = new ArrayList<>(List.of(-1, -1));
        for (AlarmSettingData alarm : new RealmQuery<>(Realm.getDefaultInstance(), AlarmSettingData.class).findAll()) {
            hoursByPosition.set(alarm.getListPosition(), alarm.getHour());
        }
        assertEquals(List.of(8, 7), hoursByPosition);

        // Returning to home makes it reread the store, so the saved order must show up there too.
        home.restart().resume();
        idle();
        ViewGroup homeRows = home.get().findViewById(R.id.recycler_alarm_list);
        assertEquals(List.of("AM 8:23", "AM 7:00"), times(homeRows, R.id.text_time_alarm_set));
        home.pause().stop();

        // A new edit screen reads the saved order, so the top row is now AM 8:23, and that row is
        // deleted first.
        edit = openEditList();
        rows = edit.findViewById(R.id.recycler_edit_alarm_list);
        deleteFirstRow(rows);
        assertEquals(List.of("AM 7:00"), times(rows, R.id.text_edit_time_alarm_set));
        assertEquals(1, new RealmQuery<>(Realm.getDefaultInstance(), AlarmSettingData.class).findAll().size());
        // One row is still left, so the screen stays open.
        assertFalse(edit.isFinishing());
        deleteFirstRow(rows);
        assertEquals(0, new RealmQuery<>(Realm.getDefaultInstance(), AlarmSettingData.class).findAll().size());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.no_item_left), ShadowToast.getTextOfLatestToast());
        // Deleting the last row gives the toast and closes the screen by itself.
        assertTrue(edit.isFinishing());
    }

    private static EditAlarmListActivity openEditList() {
        EditAlarmListActivity edit = Robolectric.buildActivity(EditAlarmListActivity.class).setup().get();
        idle();
        return edit;
    }

    /** A finger down on the row's handle, moved down the list by a bit more than a row, then lifted. */
    private static void dragDownOneRow(ViewGroup list, View handle) {
        int[] listAt = new int[2];
        int[] handleAt = new int[2];
        list.getLocationInWindow(listAt);
        handle.getLocationInWindow(handleAt);
        // The touch point is the handle's centre, relative to the list, because events are
        // dispatched to the list in its own coordinates.
        float x = handleAt[0] - listAt[0] + handle.getWidth() / 2f;
        float y = handleAt[1] - listAt[1] + handle.getHeight() / 2f;
        int rowHeight = list.getChildAt(0).getHeight();
        assertTrue(rowHeight > 0);
        long down = SystemClock.uptimeMillis();
        touch(list, down, MotionEvent.ACTION_DOWN, x, y);
        // Six moves of a fifth of a row each, in place of one jump: with rowHeight 100 the finger
        // passes y+20, y+40 and so on up to y+120.
        for (int step = 1; step <= 6; step++) {
            touch(list, down, MotionEvent.ACTION_MOVE, x, y + rowHeight * step / 5f);
        }
        touch(list, down, MotionEvent.ACTION_UP, x, y + rowHeight * 6 / 5f);
        idle();
    }

    private static void touch(View view, long downTime, int action, float x, float y) {
        // Every event carries the same downTime, so the list treats them as one gesture.
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void deleteFirstRow(ViewGroup rows) {
        rows.getChildAt(0).findViewById(R.id.frame_btn_delete_alarm).performClick();
        // Checking the message ensures it is the delete confirmation, not some other dialog, that
        // gets accepted.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.text_delete_really),
                shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static List<String> times(ViewGroup rows, int textId) {
        List<String> times = new ArrayList<>();
        // Only laid-out children are read; with two rows both are on screen.
        for (int i = 0; i < rows.getChildCount(); i++) {
            times.add(((TextView) rows.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return times;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
