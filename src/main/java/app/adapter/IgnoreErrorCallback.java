package app.adapter;

import app.alarm.store.z;

/**
 * Error callback that discards the error, leaving no log and no user feedback.
 */
public class IgnoreErrorCallback implements z.a_2.a_3 {
    public IgnoreErrorCallback(AlarmAdapter adapter) {
    }

    @Override
    public void a(Throwable error) {
    }
}
