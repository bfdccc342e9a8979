/*
 * An RxJava consumer that receives the same Cursor after each row is emitted and closes it once
 * the cursor stands on its last row. Until then the cursor stays open, so the stream that emits
 * the rows owns it.
 */
package app.alarm.core.wakeup;

import android.database.Cursor;

import com.bribedex.bananaalarm.ui.MySoundListActivity;

import io.reactivex.functions.Consumer;

public class CursorAfterNextAction implements Consumer {
    public final MySoundListActivity activity;

    public CursorAfterNextAction(MySoundListActivity activity){
        this.activity = activity;
    }

    // Closes the cursor once its last row has been handed on
    @Override
    public void accept(Object cursor) {
        // The argument must be a Cursor. With 10 rows, the close happens when the position reaches
        // 9.
        Cursor c = (Cursor) cursor;
        // Cursor positions are zero-based, so count - 1 is the last row. An empty cursor has count
        // 0 and compares against -1, which is the position of a cursor before its first move.
        if (c.getPosition() == c.getCount() - 1) {
            c.close();
        }
    }
}
