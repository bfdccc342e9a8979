/*
 * Rx function that turns one audio cursor row into a MySoundMp3Data item. Columns 3, 4 and 5 give
 * the title, artist and id. The playback uri is built from that id, and the item starts in the
 * stopped state.
 */
package app.alarm.wakeup;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.bribedex.bananaalarm.model.MySoundMp3Data;
import com.bribedex.bananaalarm.ui.MySoundListActivity;

import io.reactivex.functions.Function;

public class CursorToSoundMapper implements Function<Cursor, MySoundMp3Data> {

    public final MySoundListActivity activity;

    public CursorToSoundMapper(MySoundListActivity activity) {
        this.activity = activity;
    }

    @Override
    public MySoundMp3Data apply(Cursor data) {
        MySoundMp3Data sound = new MySoundMp3Data();
        String name = data.getString(3);
        sound.setTitle(name);
        String artist = data.getString(4);
        sound.setArtist(artist);
        String id = data.getString(5);
        sound.setId(id);
        // The id string must parse as an int, or parseInt throws NumberFormatException. The uri is
        // the external audio content uri with the id appended.
        Uri uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, Integer.parseInt(id));
        sound.setUri(uri);
        sound.setPlaying(false);
        return sound;
    }
}
