package com.bribedex.bananaalarm.service;

import android.app.ActivityManager;
import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.bribedex.bananaalarm.model.AlarmSettingData;

import app.version.AlarmHelper;

import app.alarm.store.w;
import app.alarm.store.z;

import io.realm.RealmQuery;

import java.util.ArrayList;

/**
 * Reschedules enabled alarms the system no longer has set, but only while AlarmSoundService is not
 * running.
 */
public class BananaAlarmWorker extends Worker {
    public BananaAlarmWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public ListenableWorker.a_2 d() {
        ActivityManager manager = (ActivityManager) b_4.getSystemService(Context.ACTIVITY_SERVICE);
        boolean serviceRunning = false;
        // Newer Android lists only the app's own services here, which is enough to find
        // AlarmSoundService.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (AlarmSoundService.class.getName().equals(service.service.getClassName())) {
                serviceRunning = true;
                break;
            }
        }
        if (!serviceRunning) {
            z mLocalRealmInstance = z.k();
            mLocalRealmInstance.d();
            RealmQuery<AlarmSettingData> mQueryForAlarmSettingData = new RealmQuery<>(mLocalRealmInstance, AlarmSettingData.class);
            mQueryForAlarmSettingData.a("isAlarmOn", Boolean.TRUE);
            w<AlarmSettingData> mResultWithAlarmOn= mQueryForAlarmSettingData.a();
            if (mResultWithAlarmOn.size() > 0) {
                for (AlarmSettingData mAlarmSettingData : mResultWithAlarmOn) {

                    // Only alarms whose pending intent is missing are scheduled again. Alarms
                    // still set are left alone so they are not registered twice.
                    if (!AlarmHelper.isAlarmSet(b_4, mAlarmSettingData.getPendingRequestCode(), null)) {
                        ArrayList<Integer> loadedList =AlarmHelper.getSelectedDays(mAlarmSettingData);
                        AlarmHelper.scheduleAlarm(b_4, mAlarmSettingData,loadedList,false);
                    }
                }
            }
            return new ListenableWorker.a_2.c_2();
        } else {
            return new ListenableWorker.a_2.b_2();
        }
    }
}
