/*
 * Rx predicate over audio cursor rows. It parses column 6 as an int id and keeps the row only when
 * that id is below 8000000.
 */
package app.alarm.wakeup;

import android.database.Cursor;

import com.bribedex.bananaalarm.ui.MySoundListActivity;

import io.reactivex.functions.Predicate;

public class InternalIdFilter implements Predicate<Cursor> {

    public final MySoundListActivity activity;

    public InternalIdFilter(MySoundListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean test(Cursor cursor) {
        boolean repeat = false;
        String id = cursor.getString(6);
        // For example, an id of 7999999 passes and 8000000 is dropped. A non-numeric id makes
        // parseInt throw.
        if (Integer.parseInt(id) < 8000000) {
            repeat = true;
        }
        return repeat;
    }
}
