package app.alarm.wakeup;

import android.database.Cursor;

import com.bribedex.bananaalarm.ui.MySoundListActivity;

public class CursorFlagFilter implements f.b.o.c_2<Cursor> {
    public final MySoundListActivity activity;

    public CursorFlagFilter(MySoundListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean a(Cursor cursor) {
        boolean repeat = false;
        int name = cursor.getInt(0);
        int artist = cursor.getInt(1);
        if (name != 0 || artist != 0) {
            repeat = true;
        }
        return repeat;
    }
}
