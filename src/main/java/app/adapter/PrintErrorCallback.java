package app.adapter;

import app.alarm.store.z;

/**
 * Error callback that only prints the stack trace; the user sees nothing.
 */
public class PrintErrorCallback implements z.a_2.a_3 {
    public PrintErrorCallback(EditAlarmAdapter adapter) {
    }

    @Override
    public void a(Throwable th) {
        th.printStackTrace();
    }
}
