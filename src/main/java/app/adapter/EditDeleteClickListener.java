/*
 * Dialog click handler for deleting an alarm on the edit screen. It captures the row's id and
 * pending request code, renumbers every row's listPosition by its current index, and saves the
 * whole list asynchronously through SaveAlarmsTransaction. Only after that write succeeds does
 * RemoveAlarmSuccessCallback delete the row by id and cancel its system alarm. PrintErrorCallback
 * prints a failed save.
 */
package app.adapter;

import android.content.DialogInterface;

import com.bribedex.bananaalarm.model.AlarmSettingData;

import java.util.List;

public class EditDeleteClickListener implements DialogInterface.OnClickListener {
    public final EditAlarmAdapter adapter;
    public final int position;

    public EditDeleteClickListener(EditAlarmAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        EditAlarmAdapter adapter = this.adapter;
        int index = this.position;
        // Both values are read now, while position still refers to the tapped row, and are then
        // handed to the success callback.
        String id = adapter.alarms.get(index).getId();
        int pendingRequestCode = adapter.alarms.get(index).getPendingRequestCode();
        for (int i = 0; i < adapter.alarms.size(); i++) {
            AlarmSettingData alarm = adapter.alarms.get(i);
            alarm.getHour();
            alarm.getListPosition();
            alarm.setListPosition(i);
        }
        List<AlarmSettingData> list = adapter.alarms;
        adapter.realm.executeTransactionAsync(new SaveAlarmsTransaction(adapter, list), new RemoveAlarmSuccessCallback(adapter, id, pendingRequestCode), new PrintErrorCallback(adapter));
    }
}
