package com.bribedex.bananaalarm.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import com.bribedex.bananaalarm.model.AlarmSettingData;
import com.bribedex.bananaalarm.service.RebootService;

import app.alarm.store.w;
import app.alarm.store.z;

import io.realm.RealmQuery;

public class RebootAlarmReceiver extends BroadcastReceiver {

    public static final String TAG = RebootAlarmReceiver.class.getSimpleName();
    @Override
    public void onReceive (Context context, Intent intent) {
        String action = intent.getAction();

        // Only BOOT_COMPLETED is acted on. Other actions do nothing.
        if ("android.intent.action.BOOT_COMPLETED".equals(action)) {
            z mLocalRealmInstance = z.k();
            mLocalRealmInstance.d();
            RealmQuery<AlarmSettingData> mQueryForAlarmSettingData = new RealmQuery<>(mLocalRealmInstance, AlarmSettingData.class);
            mQueryForAlarmSettingData.a("isAlarmOn", Boolean.TRUE);
            w<AlarmSettingData> mResultWithAlarmOn= mQueryForAlarmSettingData.a();
            // RebootService is handed to ContextCompat.startForegroundService only when at least one stored alarm has isAlarmOn
            // set. With none, nothing further happens.
            if (mResultWithAlarmOn.size() > 0) {
                Intent rebootService = new Intent(context, RebootService.class);
                ContextCompat.startForegroundService(context, rebootService);
            }
            mLocalRealmInstance.close();
        } else {
            intent.toString();
        }
    }
}
