/*
 * Rx predicate over audio cursor rows. It keeps a row when either of its first two integer columns
 * is non-zero.
 */
package app.alarm.wakeup;

import android.database.Cursor;

import com.bribedex.bananaalarm.ui.MySoundListActivity;

import io.reactivex.functions.Predicate;

public class CursorFlagFilter implements Predicate<Cursor> {
    public final MySoundListActivity activity;

    public CursorFlagFilter(MySoundListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean test(Cursor cursor) {
        boolean repeat = false;
        int name = cursor.getInt(0);
        int artist = cursor.getInt(1);
        // For example, columns 0 and 1 reading 0 and 1 keep the row, while both being 0 drops it.
        if (name != 0 || artist != 0) {
            repeat = true;
        }
        return repeat;
    }
}
