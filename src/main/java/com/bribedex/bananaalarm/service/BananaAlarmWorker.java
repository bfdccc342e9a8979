/*
 * WorkManager job that checks that enabled alarms are still registered. If AlarmSoundService is
 * not running, it loads each AlarmSettingData whose isAlarmOn is true and reschedules with its
 * selected days each one that AlarmHelper.isAlarmSet reports as not set, then returns success.
 * While the service is running, it returns Retry, so WorkManager runs the check again later
 * instead of rescheduling during a ringing alarm.
 */
package com.bribedex.bananaalarm.service;

import android.app.ActivityManager;
import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.bribedex.bananaalarm.model.AlarmSettingData;

import app.version.AlarmHelper;

import app.alarm.store.Realm;
import app.alarm.store.RealmCollection;

import io.realm.RealmQuery;

import java.util.ArrayList;

public class BananaAlarmWorker extends Worker {
    public BananaAlarmWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public ListenableWorker.Result doWork() {
        ActivityManager manager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        boolean serviceRunning = false;
        // Integer.MAX_VALUE leaves the list uncapped. On Android 8.0 and later, getRunningServices
        // lists only this app's own services, which is all this check needs.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (AlarmSoundService.class.getName().equals(service.service.getClassName())) {
                serviceRunning = true;
                break;
            }
        }
        if (!serviceRunning) {
            Realm mLocalRealmInstance = Realm.getDefaultInstance();
            mLocalRealmInstance.checkIfValid();
            RealmQuery<AlarmSettingData> mQueryForAlarmSettingData = new RealmQuery<>(mLocalRealmInstance, AlarmSettingData.class);
            mQueryForAlarmSettingData.equalTo("isAlarmOn", Boolean.TRUE);
            RealmCollection<AlarmSettingData> mResultWithAlarmOn= mQueryForAlarmSettingData.findAll();
            if (mResultWithAlarmOn.size() > 0) {
                for (AlarmSettingData mAlarmSettingData : mResultWithAlarmOn) {

                    // Only alarms that isAlarmSet reports as not set are scheduled again; the
                    // others are left untouched.
                    if (!AlarmHelper.isAlarmSet(getApplicationContext(), mAlarmSettingData.getPendingRequestCode(), null)) {
                        ArrayList<Integer> loadedList =AlarmHelper.getSelectedDays(mAlarmSettingData);
                        AlarmHelper.scheduleAlarm(getApplicationContext(), mAlarmSettingData,loadedList,false);
                    }
                }
            }
            return new ListenableWorker.Result.Success();
        } else {
            return new ListenableWorker.Result.Retry();
        }
    }
}
