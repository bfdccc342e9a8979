/*
 * Success callback for an alarm delete: it cancels the system alarm and shows a short toast. The
 * field named position holds the pending request code that DeleteClickListener passes in, not a
 * list index.
 */
package app.adapter;

import android.widget.Toast;

import com.bribedex.bananaalarm.R;

import app.version.AlarmHelper;

import app.alarm.store.Realm;

public class DeleteSuccessCallback implements Realm.Transaction.OnSuccess {
    public final AlarmAdapter adapter;
    public final int position;

    public DeleteSuccessCallback(AlarmAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onSuccess() {
        AlarmHelper.cancelAlarm(this.adapter.context, this.position);
        Toast.makeText(this.adapter.context, R.string.text_alarm_has_been_deleted, Toast.LENGTH_SHORT).show();
    }
}
