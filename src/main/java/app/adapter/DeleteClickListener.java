/*
 * Dialog click handler that deletes the alarm at a fixed position of an AlarmAdapter. It reads the
 * row's id and pending request code first, then runs NullSafeDeleteTransaction asynchronously.
 * DeleteSuccessCallback cancels the system alarm by that code, and DeleteErrorCallback reports a
 * failure.
 */
package app.adapter;

import android.content.DialogInterface;

public class DeleteClickListener implements DialogInterface.OnClickListener {
    public final AlarmAdapter adapter;
    public final int position;

    public DeleteClickListener(AlarmAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        AlarmAdapter adapter = this.adapter;
        int index = this.position;
        String id = adapter.alarms.get(index).getId();
        int pendingRequestCode = adapter.alarms.get(index).getPendingRequestCode();
        adapter.realm.executeTransactionAsync(new NullSafeDeleteTransaction(adapter, id), new DeleteSuccessCallback(adapter, pendingRequestCode), new DeleteErrorCallback(adapter));
    }
}
