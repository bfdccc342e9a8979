/*
 * Backs the reorder-and-delete screen. It binds each AlarmSettingData to an EditAlarmViewHolder
 * card showing the time, wakeup icon and day text, and lets rows be dragged by a handle. Pressing
 * the handle asks OnStartDragListener to start a drag. Each move reported to onItemMove reorders
 * alarms in memory, and saveOrder later writes each row's index as its list position in one async
 * Realm transaction, reporting the result to OnSaveFinishedListener. The hosting context must
 * implement OnListEmptyListener, which the delete callbacks call when alarms is empty.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bribedex.bananaalarm.R;
import com.bribedex.bananaalarm.model.AlarmSettingData;

import app.version.AlarmHelper;
import app.version.AppUtils;
import app.alarm.viewholder.EditAlarmViewHolder;
import app.support.ImageRequests;

import app.alarm.store.Realm;

import java.util.ArrayList;
import java.util.List;

public class EditAlarmAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements EditAlarmViewHolder.EditAlarmCallback, AdapterListener {
    public List<AlarmSettingData> alarms = new ArrayList<>();
    public AlertDialog.Builder deleteDialogBuilder;
    public Context context;
    /**
     * This is the context itself, cast in the constructor. RemoveAlarmSuccessCallback calls it
     * when alarms is empty.
     */
    public OnListEmptyListener listener;
    public OnSaveFinishedListener saveListener;
    public OnStartDragListener startDragListener;
    /**
     * Taken once in the constructor. saveOrder and the delete click and success handlers run their
     * async transactions on it.
     */
    public Realm realm;

    public interface OnListEmptyListener {
        void onListEmpty();
    }

    public interface OnSaveFinishedListener {
        void onSaveFinished(boolean failed);
    }

    public interface OnStartDragListener {
        void onStartDrag(RecyclerView.ViewHolder viewHolder);
    }

    public EditAlarmAdapter(Context context, OnStartDragListener onStartDragListener, OnSaveFinishedListener onSaveFinishedListener) {
        super();
        // Fails at construction instead of at the first delete that empties the list.
        if (!(context instanceof OnListEmptyListener)) {
            throw new RuntimeException(context.toString() + "must Implement OnItemNothingListener");
        }
        this.listener = (OnListEmptyListener) context;
        this.saveListener = onSaveFinishedListener;
        this.startDragListener = onStartDragListener;
        this.realm = Realm.getDefaultInstance();
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passes this adapter to the holder as its EditAlarmCallback.
        return new EditAlarmViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_edit_alarm_card, viewGroup, false), this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int itemAt) {
        EditAlarmViewHolder userSettingHolder = (EditAlarmViewHolder) viewHolder;

        AlarmSettingData data = this.alarms.get(itemAt);
        String timeManager = "";

        if (data.isAm()) {
            timeManager = this.context.getResources().getString(R.string.am_time_format);
        } else {
            timeManager = this.context.getResources().getString(R.string.pm_time_format);
        }

        String timeText = timeManager + " " + AppUtils.to12Hour(data.getHour()) + ":" + AppUtils.formatTwoDigits(data.getMin());

        userSettingHolder.timeText.setText(timeText);

        // Same icon rules as the main list. Only modes 0, 1 and 2 load a drawable.
        switch (data.getWakeupMode()) {
            case 0:

                RequestBuilder basicIcon = ImageRequests.prepare(Glide.with(context).load(Integer.valueOf(R.drawable.ic_basic_yel)));
                ImageRequests.configure(basicIcon);
                basicIcon.into(userSettingHolder.profileImage);
                break;

            case 1:

                RequestBuilder shakeIcon = ImageRequests.prepare(Glide.with(context).load(Integer.valueOf(R.drawable.ic_shake_yel)));
                ImageRequests.configure(shakeIcon);
                shakeIcon.into(userSettingHolder.profileImage);
                break;

            case 2:

                RequestBuilder calcIcon = ImageRequests.prepare(Glide.with(context).load(Integer.valueOf(R.drawable.ic_calc_yel)));
                ImageRequests.configure(calcIcon);
                calcIcon.into(userSettingHolder.profileImage);
                break;
        }

        String weekDaysTxt = "";

        if (data.hasSpecificDay()) {

            data.getYear();
            weekDaysTxt = AppUtils.formatDate(data.getYear(), data.getMonthOfYear(), data.getDay());

        } else {

            // Same rules as AlarmAdapter.describeRepeatDays. allDaysMask or weekendMask gives one
            // label. Otherwise each set day is listed from Monday to Saturday, then Sunday, each
            // followed by a space.
            StringBuilder stringBuilder = new StringBuilder();

            data.getAlarmDayInBit();

            boolean isEveryday = false;

            if (data.getAlarmDayInBit() == AlarmHelper.allDaysMask) {

                stringBuilder.append(this.context.getResources().getString(R.string.everyday));

                isEveryday = true;

            } else if (data.getAlarmDayInBit() == AlarmHelper.weekendMask) {

                stringBuilder.append(this.context.getResources().getString(R.string.weekends));

                isEveryday = true;

            }

            if (!isEveryday) {
                if (AlarmHelper.isBitSet(data.getAlarmDayInBit(), AlarmHelper.dayFlag2)) {

                    stringBuilder.append(this.context.getResources().getString(R.string.weekday_monday)).append(" ");

                }
                if (AlarmHelper.isBitSet(data.getAlarmDayInBit(), AlarmHelper.dayFlag3)) {

                    stringBuilder.append(this.context.getResources().getString(R.string.weekday_tuesday)).append(" ");

                }
                if (AlarmHelper.isBitSet(data.getAlarmDayInBit(), AlarmHelper.dayFlag4)) {

                    stringBuilder.append(this.context.getResources().getString(R.string.weekday_wensday)).append(" ");

                }
                if (AlarmHelper.isBitSet(data.getAlarmDayInBit(), AlarmHelper.dayFlag5)) {

                    stringBuilder.append(this.context.getResources().getString(R.string.weekday_thursday)).append(" ");

                }
                if (AlarmHelper.isBitSet(data.getAlarmDayInBit(), AlarmHelper.dayFlag6)) {

                    stringBuilder.append(this.context.getResources().getString(R.string.weekday_Friday)).append(" ");

                }
                if (AlarmHelper.isBitSet(data.getAlarmDayInBit(), AlarmHelper.dayFlag7)) {

                    stringBuilder.append(this.context.getResources().getString(R.string.weekday_saturday)).append(" ");

                }
                if (AlarmHelper.isBitSet(data.getAlarmDayInBit(), AlarmHelper.dayFlag1)) {

                    stringBuilder.append(this.context.getResources().getString(R.string.weekday_sunday)).append(" ");

                }
            }

            weekDaysTxt = stringBuilder.toString();

        }

        // An empty summary is set too, so a reused holder drops its old text.
        userSettingHolder.weekText.setText(weekDaysTxt);
        // A new listener on every bind ties the handle to the holder being bound, so a reused
        // holder starts drags for its current row.
        userSettingHolder.dragButton.setOnTouchListener(new ItemTouchListener(this, userSettingHolder));
    }

    @Override
    public int getItemCount() {
        return this.alarms.size();
    }

    @Override
    public long getItemId(int i) {
        // Same hashing as the main list, so a row keeps its id while its string id is unchanged.
        return alarms.get(i).getId().hashCode();
    }

    public static String getTag() {
        return "i";
    }

    /**
     * Moves the dragged row in alarms and shows the move. saveOrder later stores the new order.
     */
    @Override
    public void onItemMove(int from, int to) {
        // Removes first and then inserts at to, which is an index in the shortened list. For
        // [A,B,C] with from 0 and to 2, removal gives [B,C] and the insert gives [B,C,A].
        this.alarms.add(to, this.alarms.remove(from));
        notifyItemMoved(from, to);
    }

    /**
     * Renumbers every row 0 to n-1 by its current index before writing, so the stored listPosition
     * follows the on-screen order. The same list object is captured and written as a whole.
     */
    public void saveOrder() {
        for (int i = 0; i < this.alarms.size(); i++) {
            AlarmSettingData alarm = this.alarms.get(i);
            alarm.getHour();
            alarm.getListPosition();
            alarm.setListPosition(i);
        }
        final List<AlarmSettingData> list = this.alarms;
        this.realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.copyToRealmOrUpdate(list);
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                // false means the save succeeded. The error path below reports true.
                EditAlarmAdapter.this.saveListener.onSaveFinished(false);
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable th) {
                EditAlarmAdapter.this.saveListener.onSaveFinished(true);
            }
        });
    }
}
