/*
 * Backs the main alarm list: binds each AlarmSettingData to an AlarmViewHolder card and reacts to
 * the card's switch by saving the on/off flag to Realm, then scheduling or cancelling the system
 * alarm and the status notification. The adapter holds the alarms list the caller fills, a Context
 * for resources and system services, and one Realm instance used by the toggle path and by
 * cancelNotificationIfNoAlarms. describeRepeatDays is shared by binding and by showNotification,
 * so the card and the notification show the same day text. Toggle writes run asynchronously, and
 * the scheduling, notification and refresh steps run in their success callbacks, after the stored
 * flag has changed.
 */
package app.adapter;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bribedex.bananaalarm.R;
import com.bribedex.bananaalarm.model.AlarmSettingData;
import com.bribedex.bananaalarm.ui.MainActivity;

import app.version.AlarmHelper;
import app.version.NotiUtil;
import app.version.AppUtils;
import app.alarm.viewholder.AlarmViewHolder;
import app.support.ImageRequests;

import app.alarm.store.Realm;

import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Each holder built in onCreateViewHolder receives this adapter for both of its listener
 * arguments, so the holder's callbacks come back here.
 */
public class AlarmAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Marker, AlarmSwitchListener {

    /**
     * Filled from outside. Positions given to onBindViewHolder, getItemId and onAlarmToggled index
     * straight into it, so it must match what the RecyclerView currently shows.
     */
    public List<AlarmSettingData> alarms = new ArrayList<>();
    public Context context;
    /**
     * Taken once in the constructor and reused for every toggle write and by the static
     * cancelNotificationIfNoAlarms.
     */
    public Realm realm;

    public AlarmAdapter(Context context) {
        this.context = context;
        realm = Realm.getDefaultInstance();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.layout_alarm_card, viewGroup, false);
        return new AlarmViewHolder(v, this, this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        AlarmViewHolder holder = (AlarmViewHolder) viewHolder;

        AlarmSettingData data = alarms.get(position);

        holder.alarmSwitch.setChecked(data.isAlarmOn());

        String timeManager = "";

        if (data.isAm()) {
            timeManager = context.getResources().getString(R.string.am_time_format);
        } else {
            timeManager = context.getResources().getString(R.string.pm_time_format);
        }

        // Built as label, space, to12Hour of the hour, colon, then the minute through
        // formatTwoDigits. The am/pm label comes from isAm and is not derived from getHour.
        String timeText = timeManager + " " + AppUtils.to12Hour(data.getHour()) + ":" + AppUtils.formatTwoDigits(data.getMin());

        holder.timeText.setText(timeText);

        // Only wakeup modes 0, 1 and 2 load an icon. Any other value leaves profileImage showing
        // whatever a recycled holder last held.
        switch (data.getWakeupMode()) {
            case 0:

                // Each case builds a Glide request for its drawable resource, passes it through
                // ImageRequests.prepare and configure, and then loads it into the card image.
                RequestBuilder basicIcon = ImageRequests.prepare(Glide.with(context).load(Integer.valueOf(R.drawable.ic_basic_yel)));
                ImageRequests.configure(basicIcon);
                basicIcon.into(holder.profileImage);
                break;

            case 1:

                RequestBuilder shakeIcon = ImageRequests.prepare(Glide.with(context).load(Integer.valueOf(R.drawable.ic_shake_yel)));
                ImageRequests.configure(shakeIcon);
                shakeIcon.into(holder.profileImage);
                break;

            case 2:

                RequestBuilder calcIcon = ImageRequests.prepare(Glide.with(context).load(Integer.valueOf(R.drawable.ic_calc_yel)));
                ImageRequests.configure(calcIcon);
                calcIcon.into(holder.profileImage);
                break;
        }

        String weekDaysTxt = "";

        // A one-off alarm shows its stored date. A repeating alarm shows the weekday summary.
        if (data.hasSpecificDay()) {

            data.getYear();
            weekDaysTxt = AppUtils.formatDate(data.getYear(), data.getMonthOfYear(), data.getDay());

        } else {

            weekDaysTxt = describeRepeatDays(data);

        }

        // An empty summary (no days set) is set too, so a reused holder drops its old text.
        holder.weekText.setText(weekDaysTxt);

        // Switched-off alarms are dimmed to 60% opacity. Both branches set alpha so a reused card
        // never keeps the previous row's value.
        if (!data.isAlarmOn()) {
            holder.cardView.setAlpha(0.6f);
        } else {
            holder.cardView.setAlpha(1f);
        }

        // GONE rather than INVISIBLE, so a hidden icon takes no space in the row.
        if (data.isSoundOn()) {
            holder.soundIcon.setVisibility(View.VISIBLE);
        } else {
            holder.soundIcon.setVisibility(View.GONE);
        }

        if (data.isVibeOn()) {
            holder.vibrateIcon.setVisibility(View.VISIBLE);
        } else {
            holder.vibrateIcon.setVisibility(View.GONE);
        }

    }




    /**
     * Shows the status notification. Its text is the description string, a space, the am/pm label
     * directly followed by the time with no space between them, a space, then the date or the day
     * summary. The 909 passed to NotiUtil is the same number cancelNotificationIfNoAlarms cancels.
     */
    public void showNotification(AlarmSettingData data) {

        Intent intent = new Intent(context, MainActivity.class);
        // NEW_TASK lets the activity start from a non-activity context. CLEAR_TOP brings an
        // existing MainActivity forward by clearing activities above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The request code is the hash of System.nanoTime, so each call gets its own
        // PendingIntent. FLAG_CANCEL_CURRENT drops any existing one with the same code first.
        PendingIntent pending = PendingIntent.getActivity(context, Long.valueOf(System.nanoTime()).hashCode(), intent, PendingIntent.FLAG_CANCEL_CURRENT);

        String timeLabel = "";

        if (data.isAm()) {

            timeLabel = context.getResources().getString(R.string.am_time_format);

        } else {

            timeLabel = context.getResources().getString(R.string.pm_time_format);

        }

        String timeValue = AppUtils.to12Hour(data.getHour()) + ":" + AppUtils.formatTwoDigits(data.getMin());

        data.getNotificationId();

        if (data.hasSpecificDay()) {

            String dateVal = AppUtils.formatDate(data.getYear(), data.getMonthOfYear(), data.getDay());

            NotiUtil.showNotification(context, context.getString(R.string.text_banana_alarm_title),
                    context.getString(R.string.text_banana_alarm_description) + " " + timeLabel + timeValue + " " + dateVal,
                    pending, 0, 909, true);

        } else {

            String daysVal = describeRepeatDays(data);

            NotiUtil.showNotification(context, context.getString(R.string.text_banana_alarm_title),
                    context.getString(R.string.text_banana_alarm_description) + " " + timeLabel + timeValue + " " + daysVal,
                    pending, 0, 909, true);

        }

    }


    @Override
    public long getItemId(int position) {
        // Turns the String id's hashCode into the row id, so a row keeps the same id as long as
        // its string id is unchanged.
        return alarms.get(position).getId().hashCode();
    }

    @Override
    public int getItemCount() {
        return alarms.size();
    }

    /**
     * Turns the day bitmask into text. A mask equal to allDaysMask or weekendMask gives the single
     * everyday or weekends label. Any other mask lists each set day, each followed by a space, so
     * the text ends with a trailing space. A mask with none of the seven flags set gives an empty
     * string.
     */
    public String describeRepeatDays(AlarmSettingData data) {

        StringBuilder stringBuilder = new StringBuilder();

        data.getAlarmDayInBit();

        boolean isEveryday = false;

        // isEveryday is also set for the weekend match. It only records that a single combined
        // label was already used.
        if (data.getAlarmDayInBit() == AlarmHelper.allDaysMask) {

            stringBuilder.append(context.getResources().getString(R.string.everyday));

            isEveryday = true;

        } else if (data.getAlarmDayInBit() == AlarmHelper.weekendMask) {

            stringBuilder.append(context.getResources().getString(R.string.weekends));

            isEveryday = true;

        }

        if (!isEveryday) {
            // Days are checked from Monday to Saturday, with dayFlag1 (Sunday) last. For example,
            // a mask holding only the Sunday and Monday flags gives the Monday label, a space, the
            // Sunday label and a space.
            if (AlarmHelper.isBitSet(data.getAlarmDayInBit(), AlarmHelper.dayFlag2)) {

                stringBuilder.append(context.getResources().getString(R.string.weekday_monday)).append(" ");

            }
            if (AlarmHelper.isBitSet(data.getAlarmDayInBit(), AlarmHelper.dayFlag3)) {

                stringBuilder.append(context.getResources().getString(R.string.weekday_tuesday)).append(" ");

            }
            if (AlarmHelper.isBitSet(data.getAlarmDayInBit(), AlarmHelper.dayFlag4)) {

                stringBuilder.append(context.getResources().getString(R.string.weekday_wensday)).append(" ");

            }
            if (AlarmHelper.isBitSet(data.getAlarmDayInBit(), AlarmHelper.dayFlag5)) {

                stringBuilder.append(context.getResources().getString(R.string.weekday_thursday)).append(" ");

            }
            if (AlarmHelper.isBitSet(data.getAlarmDayInBit(), AlarmHelper.dayFlag6)) {

                stringBuilder.append(context.getResources().getString(R.string.weekday_Friday)).append(" ");

            }
            if (AlarmHelper.isBitSet(data.getAlarmDayInBit(), AlarmHelper.dayFlag7)) {

                stringBuilder.append(context.getResources().getString(R.string.weekday_saturday)).append(" ");

            }
            if (AlarmHelper.isBitSet(data.getAlarmDayInBit(), AlarmHelper.dayFlag1)) {

                stringBuilder.append(context.getResources().getString(R.string.weekday_sunday)).append(" ");

            }
        }

        return stringBuilder.toString();

    }

    /**
     * Does nothing unless userTriggered is true. For a repeating alarm it stores the flag, then
     * either schedules every selected day and shows the notification, or cancels by the saved
     * request code. A one-off alarm still in the future takes the same path through
     * scheduleSpecificDate. For a one-off alarm already in the past, switching on is refused: the
     * stored flag is forced off, the list refreshes and the hosting context is told through
     * OnAlarmRemovedListener. Switching off such an alarm does nothing.
     */
    public void onAlarmToggled(final int position, final boolean isChecked, final boolean userTriggered) {
        if (userTriggered) {
        AlarmSettingData item = alarms.get(position);

        final AlarmSettingData data = item;

        // Captured before the async write. The cancel branches pass it to AlarmHelper.cancelAlarm.
        final int requestCode = data.getPendingRequestCode();



        if (!data.hasSpecificDay()) {

            realm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {

                    if (isChecked) {

                        // The object changed here is the same one held in alarms, so the list
                        // shows the new flag once it is rebound.
                        data.setAlarmOn(true);
                        realm.copyToRealmOrUpdate(data);

                    } else {

                        data.setAlarmOn(false);
                        realm.copyToRealmOrUpdate(data);

                    }

                }
            }, new Realm.Transaction.OnSuccess() {
                @Override
                public void onSuccess() {

                    if (isChecked && userTriggered) {

                        // active alarms

                        ArrayList<Integer> calendars = AlarmHelper.getSelectedDays(data);

                        // getSelectedDays turns the day mask into the list of days, and all of
                        // them are scheduled in one call with the last argument false.
                        AlarmHelper.scheduleAlarm(context, data, calendars, false);

                        if (userTriggered) {
                            showNotification(data);
                        }

                    } else {

                        // deactivate alarms
                        AlarmHelper.cancelAlarm(context, requestCode);

                        data.getNotificationId();

                        // Runs only after the write has committed, so the query below already sees
                        // this alarm as off. The notification is cleared only when no stored alarm
                        // is still on.
                        cancelNotificationIfNoAlarms(AlarmAdapter.this);

                    }

                    // A full refresh, so the card's alpha and switch show the saved state.
                    notifyDataSetChanged();

                }
            }, new Realm.Transaction.OnError() {
                @Override
                public void onError(Throwable error) {
                    error.getMessage();
                }
            });

        } else {

            // Computed once. The same Calendar is tested by isInPast and later handed to
            // scheduleSpecificDate.
            final Calendar calendar = AlarmHelper.toCalendar(data);

            boolean expired = AlarmHelper.isInPast(calendar);

            if (!expired) {
                realm.executeTransactionAsync(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {

                        if (isChecked) {

                            data.setAlarmOn(true);
                            realm.copyToRealmOrUpdate(data);

                        } else {

                            data.setAlarmOn(false);
                            realm.copyToRealmOrUpdate(data);

                        }

                    }
                }, new Realm.Transaction.OnSuccess() {
                    @Override
                    public void onSuccess() {

                        if (isChecked && userTriggered) {

                            AlarmHelper.scheduleSpecificDate(context, data, calendar);

                            if (userTriggered) {
                                showNotification(data);
                            }

                        } else {

                            AlarmHelper.cancelAlarm(context, requestCode);
                            cancelNotificationIfNoAlarms(AlarmAdapter.this);

                        }

                        notifyDataSetChanged();

                    }
                }, new Realm.Transaction.OnError() {
                    @Override
                    public void onError(Throwable error) {
                        error.getMessage();
                    }
                });
            } else {
                if (isChecked) {
                    if (userTriggered) {
                        realm.executeTransactionAsync(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {

                                // Forced off whatever the switch shows, because the date has
                                // already passed.
                                data.setAlarmOn(false);
                                realm.copyToRealmOrUpdate(data);

                            }
                        }, new Realm.Transaction.OnSuccess() {
                            @Override
                            public void onSuccess() {

                                // The next line casts context to OnAlarmRemovedListener. A context
                                // that does not implement it throws ClassCastException there.
                                notifyDataSetChanged();

                                ((OnAlarmRemovedListener) context).onAlarmRemoved(position);

                            }
                        }, new Realm.Transaction.OnError() {
                            @Override
                            public void onError(Throwable error) {
                                error.getMessage();
                            }
                        });
                    }
                }
            }

        }
        }
    }

    /**
     * Static, but it uses the adapter's realm and context. It counts stored alarms whose isAlarmOn
     * field is true and cancels the notification tagged "NotiUtil" with id 909 only when that
     * count is zero. The field name string must match the stored field of AlarmSettingData.
     */
    public static void cancelNotificationIfNoAlarms(AlarmAdapter adapter) {
        Realm realm = adapter.realm;
        realm.checkIfValid();
        RealmQuery<AlarmSettingData> query = new RealmQuery<>(realm, AlarmSettingData.class);
        query.equalTo("isAlarmOn", Boolean.TRUE);
        if (query.findAll().size() == 0) {
            NotificationManager notificationManager = (NotificationManager) adapter.context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel("NotiUtil", 909);
        }
    }

    /**
     * The hosting context must implement this interface, because onAlarmToggled casts context to
     * it when an expired one-off alarm is switched on.
     */
    public interface OnAlarmRemovedListener {
        void onAlarmRemoved(int position);
    }
}
