/*
 * Holds one row of the alarm editing list, exposing its views for the adapter to bind and handling
 * taps on the row's delete frame. A tap reads the holder's current position and checks whether the
 * alarm sound service is running. It then shows either a delete confirmation wired to an
 * EditDeleteClickListener for that position, or a toast asking the user to stop the alarm first.
 * The builder of the shown dialog is also stored on the adapter. The callback given to the
 * constructor must be an EditAlarmAdapter, because the click handler casts it.
 */
package app.alarm.viewholder;

import android.app.ActivityManager;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertController;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.app.AlertDialog;


import app.adapter.EditAlarmAdapter;
import app.adapter.EditDeleteClickListener;
import app.adapter.ItemActionListener;

import com.bribedex.bananaalarm.R;
import com.bribedex.bananaalarm.service.AlarmSoundService;

public class EditAlarmViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
        ItemActionListener {

    public ImageView profileImage;
    public TextView weekText, timeText;
    public FrameLayout deleteButtonFrame, cardView;
    /**
     * The drag button is looked up here but given no listener in this class.
     */
    public ImageButton dragButton;
    public RelativeLayout leftItemsLayout;
    public final EditAlarmCallback callback;

    public EditAlarmViewHolder(View view, EditAlarmCallback adapter){
        super(view);
        this.callback = adapter;

        profileImage = (ImageView) view.findViewById(R.id.image_edit_alarm_profile);
        weekText = (TextView) view.findViewById(R.id.text_edit_week);
        timeText = (TextView) view.findViewById(R.id.text_edit_time_alarm_set);
        deleteButtonFrame = (FrameLayout) view.findViewById(R.id.frame_btn_delete_alarm);
        // Only the delete frame gets a click listener here, so taps elsewhere on the row are not
        // handled by this holder.
        deleteButtonFrame.setOnClickListener(this);
        dragButton = (ImageButton) view.findViewById(R.id.imgbtn_drag_list);
        leftItemsLayout = (RelativeLayout) view.findViewById(R.id.relative_edit_items_left);
        cardView = (FrameLayout) view.findViewById(R.id.edit_card_view_alarm);
    }

    @Override
    public void onClick(View view) {
        int position = getAdapterPosition();
        if (position == -1) {
            return;
        }

        EditAlarmAdapter adapter = (EditAlarmAdapter) callback;

        ActivityManager manager = (ActivityManager) adapter.context.getSystemService(Context.ACTIVITY_SERVICE);
        boolean isServiceRunning = false;
        // This is the same running-service scan as in the alarm list: deletion is offered only
        // when no AlarmSoundService entry is found.
        for(ActivityManager.RunningServiceInfo service: manager.getRunningServices(Integer.MAX_VALUE)){
            if(AlarmSoundService.class.getName().equals(service.service.getClassName())) {
                isServiceRunning = true;
                break;
            }
        }
        if(isServiceRunning == false){

            AlertDialog.Builder dialog = new AlertDialog.Builder(adapter.context);
            AlertController.AlertParams params = dialog.P;
            params.mMessage = params.mContext.getText(R.string.text_delete_really);
            params.mPositiveButtonText = "OK";
            params.mPositiveButtonListener = new EditDeleteClickListener(adapter, position);
            params.mNegativeButtonText = "cancel";
            params.mNegativeButtonListener = null;
            // The builder is also kept on the adapter, and each delete tap replaces the builder
            // stored by the previous one.
            adapter.deleteDialogBuilder = dialog;
            dialog.create().show();
        }else{
            Toast.makeText(adapter.context, adapter.context.getString(R.string.text_stop_alarm_before_delete), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Empty, so confirming or cancelling an item action has no effect in this holder.
     */
    @Override
    public void onConfirm() {

    }

    @Override
    public void onCancel() {

    }

    /**
     * A marker type with no methods. Any implementation compiles here, but onClick only works with
     * an EditAlarmAdapter.
     */
    public interface EditAlarmCallback{
    }
}
