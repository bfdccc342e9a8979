/*
 * On BOOT_COMPLETED, opens the default Realm, queries the AlarmSettingData rows whose isAlarmOn is
 * true, and starts RebootService in the foreground if any exist. Any other action is ignored, and
 * the service intent carries no extras.
 */
package com.bribedex.bananaalarm.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import com.bribedex.bananaalarm.model.AlarmSettingData;
import com.bribedex.bananaalarm.service.RebootService;

import app.alarm.store.Realm;
import app.alarm.store.RealmCollection;

import io.realm.RealmQuery;

public class RebootAlarmReceiver extends BroadcastReceiver {

    public static final String TAG = RebootAlarmReceiver.class.getSimpleName();
    @Override
    public void onReceive (Context context, Intent intent) {
        String action = intent.getAction();

        if ("android.intent.action.BOOT_COMPLETED".equals(action)) {
            Realm mLocalRealmInstance = Realm.getDefaultInstance();
            mLocalRealmInstance.checkIfValid();
            RealmQuery<AlarmSettingData> mQueryForAlarmSettingData = new RealmQuery<>(mLocalRealmInstance, AlarmSettingData.class);
            mQueryForAlarmSettingData.equalTo("isAlarmOn", Boolean.TRUE);
            RealmCollection<AlarmSettingData> mResultWithAlarmOn= mQueryForAlarmSettingData.findAll();
            // RebootService is handed to ContextCompat.startForegroundService only when at least one
            // stored alarm has isAlarmOn set. With none, nothing further happens.
            if (mResultWithAlarmOn.size() > 0) {
                Intent rebootService = new Intent(context, RebootService.class);
                ContextCompat.startForegroundService(context, rebootService);
            }
            // The instance is closed on both branches, after size() has been read from the results
            // it produced.
            mLocalRealmInstance.close();
        }
    }
}
