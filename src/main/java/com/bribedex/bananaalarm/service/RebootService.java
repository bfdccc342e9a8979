/*
 * Re-registers stored alarms with the system, as needed after a device restart. onHandleIntent
 * opens the default store instance, queries every AlarmSettingData whose isAlarmOn flag is true,
 * and passes each one with its selected days to AlarmHelper.scheduleAlarm. On Android O and later,
 * onCreate moves the service to the foreground with a notification and onDestroy takes it down
 * again. The store instance is closed in a finally block, so it is released even when scheduling
 * throws.
 */
package com.bribedex.bananaalarm.service;

import android.app.IntentService;
import android.app.Notification;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import app.version.AlarmHelper;

import com.bribedex.bananaalarm.R;
import com.bribedex.bananaalarm.model.AlarmSettingData;

import app.alarm.store.Realm;
import app.alarm.store.RealmResults;

import io.realm.RealmQuery;
import io.realm.internal.OsResults;

import java.util.ArrayList;

public class RebootService extends IntentService {

    public static final String TAG = RebootService.class.getSimpleName();

    public RebootService() {
        super("RebootService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O on, notifications are posted to a channel, so a channel with this id
            // must exist for the foreground notification to be shown.
            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(this, "BANANA_ALARM_CHANNEL_ID");

            mBuilder.setContentTitle(getString(R.string.text_reboot));
            mBuilder.setContentText(getString(R.string.text_reboot_context));
            Notification note = mBuilder.build();
            startForeground(7, note);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Passing true also removes the notification posted in onCreate.
            stopForeground(true);
        }
    }


    @Override
    public void onHandleIntent(Intent intent) {

        Realm realmForService = null;
        try {
            realmForService = Realm.getDefaultInstance();
            realmForService.checkIfValid();
            // Reschedule every alarm that is switched on.
            RealmQuery<AlarmSettingData> query = new RealmQuery<>(realmForService, AlarmSettingData.class);
            query.equalTo("isAlarmOn", Boolean.TRUE);
            RealmResults<AlarmSettingData> alarmList = query.findAll();
            // Walks the results one by one; each element is cast back to AlarmSettingData because
            // the iterator is untyped.
            OsResults.Iterator iterator = alarmList.new RealmCollectionIterator();
            while (iterator.hasNext()) {
                AlarmSettingData data = (AlarmSettingData) iterator.next();
                ArrayList<Integer> alarmDays = AlarmHelper.getSelectedDays(data);
                AlarmHelper.scheduleAlarm(this, data, alarmDays, false);
            }
        } finally {
            // realmForService stays null when getDefaultInstance throws, and this check keeps
            // close from being called on it.
            if (realmForService != null) {
                realmForService.close();
            }
        }
    }
}
