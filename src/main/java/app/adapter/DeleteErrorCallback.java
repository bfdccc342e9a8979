package app.adapter;

import app.alarm.store.z;

/**
 * Hands the throwable and a location message to c.c.a.a_2, then prints the stack trace.
 */
public class DeleteErrorCallback implements z.a_2.a_3 {
    public DeleteErrorCallback(AlarmAdapter adapter) {
    }

    @Override
    public void a(Throwable th) {
        c.c.a.a_2.a(th);
        c.c.a.a_2.a("알람이 정상적으로 해제 되지 않았습니다@itemRemove in AlarmAdapter");
        th.printStackTrace();
    }
}
