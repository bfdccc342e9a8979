/*
 * Binds one alarm row in a list and sends its three gestures back to the adapter that created it.
 * A tap opens the alarm's settings screen with that alarm's data. A switch change reports the new
 * on/off state and whether the user pressed the switch. A long press offers deletion unless the
 * alarm sound service is running. Each handler first reads the holder's adapter position and does
 * nothing when it is -1. Both the adapter and the switch listener passed in must be AlarmAdapter
 * instances, because every handler casts them.
 */
package app.alarm.viewholder;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.app.AlertDialog;


import app.adapter.AlarmAdapter;
import app.adapter.AlarmSwitchListener;
import app.adapter.DeleteClickListener;
import app.adapter.Marker;

import com.bribedex.bananaalarm.R;
import com.bribedex.bananaalarm.model.AlarmSettingData;
import com.bribedex.bananaalarm.service.AlarmSoundService;
import com.bribedex.bananaalarm.ui.AlarmSettingActivity;

public class AlarmViewHolder extends RecyclerView.ViewHolder implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    public TextView weekText, timeText;
    public ImageView profileImage, soundIcon, vibrateIcon;
    public SwitchCompat alarmSwitch;
    public final AlarmSwitchListener switchListener;
    public FrameLayout cardView;
    public RelativeLayout leftItems;
    /**
     * This is used as an AlarmAdapter for its context and its alarm list, so passing any other
     * Marker throws ClassCastException on the first tap or long press.
     */
    public final Marker adapter;

    /* 홀더 생성자 */
    public AlarmViewHolder(View view, final Marker adapter, final AlarmSwitchListener switchListener){
        super(view);
        this.adapter = adapter;
        this.switchListener = switchListener;

        /* 화면 컴포넌트 초기화 */
        weekText = (TextView) view.findViewById(R.id.text_week);
        timeText = (TextView) view.findViewById(R.id.text_time_alarm_set);
        soundIcon = (ImageView) view.findViewById(R.id.img_soundon_alarmlist);
        vibrateIcon = (ImageView) view.findViewById(R.id.img_vibeon_alarmlist);
        profileImage = (ImageView) view.findViewById(R.id.img_alarm_profile);
        alarmSwitch = (SwitchCompat) view.findViewById(R.id.switch_alarm);
        // The listener is registered here, so every later setChecked on this switch reaches
        // onCheckedChanged, including calls made in code.
        alarmSwitch.setOnCheckedChangeListener(this);
        view.setOnClickListener(this);
        leftItems = (RelativeLayout) view.findViewById(R.id.relative_items_left);
        cardView = (FrameLayout) view.findViewById(R.id.card_view_alarm);

        /* 롱클릭 오버라이드 */
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                int position = getAdapterPosition();
                // A value of -1 means the holder has no current adapter position, for example
                // while its row is being removed. The long press is still consumed in that case.
                if (position == -1) {
                    return true;
                }

                AlarmAdapter alarmAdapter = (AlarmAdapter) adapter;
                ActivityManager manager = (ActivityManager) alarmAdapter.context.getSystemService(Context.ACTIVITY_SERVICE);
                boolean isServiceRunning = false;
                // Scans the running services, with Integer.MAX_VALUE as the limit, for
                // AlarmSoundService by class name. Deletion is offered only when no match is
                // found.
                for(ActivityManager.RunningServiceInfo service: manager.getRunningServices(Integer.MAX_VALUE)){
                    if(AlarmSoundService.class.getName().equals(service.service.getClassName())) {
                        isServiceRunning = true;
                        break;
                    }
                }
                if(isServiceRunning == false){
                    AlertDialog.Builder dialog = new AlertDialog.Builder(alarmAdapter.context);
                    // Fills the builder's parameter block directly instead of calling its setters.
                    // The result is a confirmation message with OK and cancel buttons.
                    AlertController.AlertParams params = dialog.P;
                    params.mMessage = params.mContext.getText(R.string.text_delete_really);
                    params.mPositiveButtonText = "OK";
                    // The listener captures the position read at long-press time, not at the
                    // moment OK is pressed.
                    params.mPositiveButtonListener = new DeleteClickListener(alarmAdapter, position);
                    params.mNegativeButtonText = "cancel";
                    // With a null listener, cancel only dismisses the dialog.
                    params.mNegativeButtonListener = null;
                    dialog.create().show();
                }else{
                    Toast.makeText(alarmAdapter.context, alarmAdapter.context.getString(R.string.text_stop_alarm_before_delete), Toast.LENGTH_LONG).show();
                }

                // Returning true consumes the long press, so the ordinary click handler does not
                // also run for the same gesture.
                return true;
            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // isPressed separates a user tap on the switch from a change made in code. The third
        // argument to onAlarmToggled carries this: true for a tap, false otherwise.
        if(compoundButton.isPressed()) {
            int position = getAdapterPosition();
            if (position != -1) {
                ((AlarmAdapter)switchListener).onAlarmToggled(position, isChecked, true);
            }
        } else {
            int position = getAdapterPosition();
            if (position != -1) {
                ((AlarmAdapter)switchListener).onAlarmToggled(position, isChecked, false);
            }
        }
    }

    @Override
    public void onClick(View view) {
        int position = getAdapterPosition();
        if (position == -1){
            return;
        }

        AlarmAdapter alarmAdapter = (AlarmAdapter) adapter;
        // The position indexes alarmAdapter.alarms directly.
        AlarmSettingData alarmData = alarmAdapter.alarms.get(position);
        // The alarm travels to the settings screen as an intent extra under KEY_ALARM_DATA.
        // AlarmSettingData must therefore match one of putExtra's serializable or parcelable
        // overloads.
        Intent i = new Intent(alarmAdapter.context, AlarmSettingActivity.class);
        i.putExtra("KEY_ALARM_DATA", alarmData);
        alarmAdapter.context.startActivity(i);
    }
}
