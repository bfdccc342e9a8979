package com.bribedex.bananaalarm;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bribedex.bananaalarm.model.RingtoneFileDatas;
import com.bribedex.bananaalarm.ui.CopyrightSoundActivity;
import com.bribedex.bananaalarm.ui.MySoundListActivity;
import com.bribedex.bananaalarm.ui.SoundListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The built-in sound list and the user's own audio file, started as the alarm editor
 * starts the sound list for an alarm with the basic tone.
 */
@RunWith(RobolectricTestRunner.class)
public class SoundListJobTest {
    /**
     * Supplies the package name, the resources and the content resolver used for the MediaStore
     * inserts.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void builtInSoundIsPlayedPickedAndReturned() {
        SoundListActivity list = openSoundList();
        RecyclerView rows = list.findViewById(R.id.recycler_sound_list);
        // Fifteen rows are laid out. Row 0 is the own-file slot and row 1 is the basic tone, which
        // starts checked because openSoundList passes its position.
        assertEquals(15, rows.getChildCount());
        assertEquals("Basic Ringtone", title(rows, 1, R.id.text_show_sound_name_list));
        assertEquals("Foghorn", title(rows, 5, R.id.text_show_sound_name_list));
        assertEquals(R.drawable.btn_radio_on, checkIcon(rows, 1));
        assertEquals(R.drawable.btn_radio_off, checkIcon(rows, 5));

        // The shadow player only knows sources registered for their exact data source. Here that
        // source is the android.resource URI built from the package name and the raw id that row 3
        // is expected to play.
        DataSource bells = DataSource.toDataSource("android.resource://" + context.getPackageName() + "/"
                + R.raw.bells_tibetan_daniel_simon);
        ShadowMediaPlayer.addMediaInfo(bells, new ShadowMediaPlayer.MediaInfo(2000, 0));
        rows.getChildAt(3).findViewById(R.id.play_sound).performClick();
        // The screen's mediaPlayer field is read directly, so its shadow can be asked which source
        // it loaded and what state it is in.
        ShadowMediaPlayer player = shadowOf(list.mediaPlayer);
        assertEquals(bells, player.getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());

        list.findViewById(R.id.text_sound_copyright).performClick();
        Intent credits = shadowOf(list).getNextStartedActivity();
        assertEquals(CopyrightSoundActivity.class.getName(), credits.getComponent().getClassName());
        // The runtime does not launch the next activity by itself, so the credits screen is built
        // from the captured intent.
        CopyrightSoundActivity creditsScreen = Robolectric.buildActivity(CopyrightSoundActivity.class, credits).setup().get();
        assertEquals(context.getString(R.string.text_copyright_title),
                ((TextView) creditsScreen.findViewById(R.id.title_toolbar)).getText().toString());
        creditsScreen.findViewById(R.id.imgbtn_back).performClick();
        assertTrue(creditsScreen.isFinishing());

        // Tapping row 5 moves the check mark to it; the result below shows that row maps to RING4
        // and the title Foghorn.
        rows.getChildAt(5).performClick();
        assertEquals(R.drawable.btn_radio_on, checkIcon(rows, 5));
        // Marking the activity as not the task root makes back behave as it does for a screen
        // opened from another screen.
        shadowOf(list).setIsTaskRoot(false);
        list.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        Intent result = shadowOf(list).getResultIntent();
        // The result carries the chosen tone's sound id and its title under these two keys.
        assertEquals(RingtoneFileDatas.RING4.getSoundId(), result.getIntExtra("KEY_SOUND_ID", 0));
        assertEquals("Foghorn", result.getStringExtra("KEY_SOUND_TITLE"));
    }

    @Test
    public void ownAudioFileIsListedPickedAndReturned() {
        SoundListActivity list = openSoundList();
        RecyclerView rows = list.findViewById(R.id.recycler_sound_list);
        // row 0 without storage access: the system asks, the user says no
        rows.getChildAt(0).performClick();
        // The shadow records the permission request instead of showing it, so the test answers the
        // request by hand.
        ShadowActivity.PermissionsRequest request = shadowOf(list).getLastRequestedPermission();
        assertEquals(1001, request.requestCode);
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        // Feeding a denial back with the same request code is expected to bring up an explanation
        // dialog rather than open the list.
        list.onRequestPermissionsResult(1001, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog denied = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(context.getString(R.string.text_we_need_permission), shadowOf(denied).getMessage().toString());

        // allowed in the settings, row 0 again: the own-sound list opens for result 368
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        rows.getChildAt(0).performClick();
        // The own-file list is started for a result, so its request code and intent are kept for
        // replaying the result later.
        ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(368, started.requestCode);
        assertEquals(MySoundListActivity.class.getName(), started.intent.getComponent().getClassName());

        // Only Morning song and Wake tone are expected to be listed: Voice memo is neither music
        // nor alarm, and Movie differs from Morning song only in its much larger size.
        addAudio("Wake tone", 30000, 0, 1);
        addAudio("Voice memo", 20000, 0, 0);
        addAudio("Movie", 9000000, 1, 0);
        String uri = addAudio("Morning song", 1000000, 1, 0).toString();
        // Built from the captured intent, so the own-file list sees exactly the extras the sound
        // list sent.
        MySoundListActivity mine = Robolectric.buildActivity(MySoundListActivity.class, started.intent).setup().get();
        RecyclerView files = mine.findViewById(R.id.recycler_my_sound_list);
        waitForToast(context.getString(R.string.text_play_before_select));
        assertEquals(2, files.getChildCount());
        assertEquals("Morning song", title(files, 0, R.id.text_my_show_sound_name_list));
        assertEquals("Wake tone", title(files, 1, R.id.text_my_show_sound_name_list));

        // Tapping the first file selects it. Leaving by back then returns its title and content
        // URI and shows the toast about deleted files.
        files.getChildAt(0).performClick();
        shadowOf(mine).setIsTaskRoot(false);
        mine.onBackPressed();
        assertEquals(context.getString(R.string.text_if_file_deleted), ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(mine).getResultCode());
        Intent picked = shadowOf(mine).getResultIntent();
        assertEquals("Morning song", picked.getStringExtra("KEY_SELECTED_MY_MP3_TITLE_FROM_MP3_ACTIVITY"));
        assertEquals(uri, picked.getStringExtra("KEY_SELECTED_MY_MP3_URI_STRING"));

        // back in the sound list: row 0 carries the file, and the back icon returns it
        shadowOf(list).receiveResult(started.intent, Activity.RESULT_OK, picked);
        assertEquals("Morning song", title(rows, 0, R.id.text_show_sound_name_list));
        // The back icon is expected to return the own-file flag, the file's URI and its title,
        // where the built-in path returned a sound id.
        list.findViewById(R.id.imgbtn_back).performClick();
        Intent result = shadowOf(list).getResultIntent();
        assertTrue(result.getBooleanExtra("KEY_MY_MP3_SOUND_SELECTED", false));
        assertEquals(uri, result.getStringExtra("KEY_MY_MP3_URI_STRING"));
        assertEquals("Morning song", result.getStringExtra("KEY_SOUND_TITLE"));
    }

    @Test
    public void ownListWithoutChosenFileDropsUnplayableFiles() {
        // The two rows are alike in the store; only the player setup below makes one of them
        // unplayable.
        Uri broken = addAudio("Broken song", 1000000, 1, 0);
        Uri song = addAudio("Morning song", 1000000, 1, 0);
        // The registered IOException makes the shadow throw when the broken URI is set as the
        // source, while the song gets media info so it can start.
        ShadowMediaPlayer.addException(DataSource.toDataSource(context, broken), new IOException("unreadable"));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, song), new ShadowMediaPlayer.MediaInfo(2000, 0));
        // a player in the wrong state throws, as a device's does
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT));
        // Built with no extras, so the list opens with no file chosen.
        MySoundListActivity mine = Robolectric.buildActivity(MySoundListActivity.class).setup().get();
        RecyclerView files = mine.findViewById(R.id.recycler_my_sound_list);
        waitForToast(context.getString(R.string.text_play_before_select));
        assertEquals(2, files.getChildCount());

        String unsupported = context.getString(R.string.text_stop_not_supported_file);
        // Trying the broken file shows the unsupported-file toast and leaves no player behind.
        files.getChildAt(0).findViewById(R.id.my_play_sound).performClick();
        assertEquals(unsupported, ShadowToast.getTextOfLatestToast());
        assertNull(mine.player);

        files.getChildAt(1).findViewById(R.id.my_play_sound).performClick();
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(mine.player).getState());
        // Clearing the toasts ensures the next assertion sees only what the second tap on the
        // broken file produces.
        ShadowToast.reset();
        // Switching from the playing song to the broken file must release the player, leaving the
        // field null, without any call in the wrong state tripping the ASSERT behaviour.
        files.getChildAt(0).findViewById(R.id.my_play_sound).performClick();
        assertEquals(unsupported, ShadowToast.getTextOfLatestToast());
        assertNull(mine.player);
    }

    /** The sound list with the extras the editor puts on it for an alarm with the basic tone. */
    private SoundListActivity openSoundList() {
        // The URI extra carries the literal uri_empty, the same value store() in WakeScreensTest
        // writes for its alarms.
        Intent intent = new Intent(context, SoundListActivity.class)
                .putExtra("KEY_SOUND_POSITION", RingtoneFileDatas.RING_BASIC.getPosition())
                .putExtra("KEY_SELECTED_SOUND_TITLE", RingtoneFileDatas.RING_BASIC.getUiName())
                .putExtra("KEY_SELECTED_MY_MP3_URI_STRING", "uri_empty");
        return Robolectric.buildActivity(SoundListActivity.class, intent).setup().get();
    }

    private static String title(RecyclerView rows, int row, int textId) {
        // getChildAt indexes laid-out children, so row numbers match adapter positions only while
        // every row is on screen.
        return ((TextView) rows.getChildAt(row).findViewById(textId)).getText().toString();
    }

    private static int checkIcon(RecyclerView rows, int row) {
        ImageView icon = rows.getChildAt(row).findViewById(R.id.check_sound_name);
        // getCreatedFromResId gives the drawable resource the icon was made from, so the check
        // state is compared as a resource id.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    /** An audio file on the device, as the media scanner records it. */
    private Uri addAudio(String title, int size, int isMusic, int isAlarm) {
        // The inserted columns are the ones the own-file list is expected to filter and show on.
        // The resolver returns the new row's URI, whose string form later comes back in the
        // result.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Media.TITLE, title);
        values.put(MediaStore.Audio.Media.DISPLAY_NAME, title + ".mp3");
        values.put(MediaStore.Audio.Media.ARTIST, "Artist");
        values.put(MediaStore.Audio.Media.SIZE, size);
        values.put(MediaStore.Audio.Media.IS_MUSIC, isMusic);
        values.put(MediaStore.Audio.Media.IS_ALARM, isAlarm);
        return context.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
    }

    /** The list is built on a background thread: wait (bounded) until it reports it is done. */
    private static void waitForToast(String text) {
        // Up to 100 rounds of 50 ms, about five seconds in all. Each round idles the main looper
        // so that callbacks posted from the background thread run.
        for (int i = 0; i < 100 && !text.equals(ShadowToast.getTextOfLatestToast()); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupt while waiting is turned into a test failure.
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        // On timeout this fails with the expected toast text in the message.
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }
}
