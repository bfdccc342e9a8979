package app.alarm.wakeup;

import android.database.Cursor;

import com.bribedex.bananaalarm.ui.MySoundListActivity;

public class InternalIdFilter implements f.b.o.c_2<Cursor> {

    public final MySoundListActivity activity;

    public InternalIdFilter(MySoundListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean a(Cursor cursor) {
        boolean repeat = false;
        String id = cursor.getString(6);
        if (Integer.parseInt(id) < 8000000) {
            repeat = true;
        }
        return repeat;
    }
}
