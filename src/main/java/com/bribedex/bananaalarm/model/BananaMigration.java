package com.bribedex.bananaalarm.model;

import app.alarm.store.f0;
import app.alarm.store.i;
import app.alarm.store.j;
import app.alarm.store.j0;

/**
 * Steps run in order, each raising oldVersion, so data at version 0 passes through every step to
 * 9.
 */
public class BananaMigration implements f0 {

    @Override
    public void migrate(i realm, long oldVersion, long newVersion) {
        // Migrate to version 1
        if (oldVersion == 0) {
            j0 AlarmSettingDataSchema = realm.k.a("AlarmSettingData");
            AlarmSettingDataSchema.c("isRepeatOn");
            AlarmSettingDataSchema.a("hasSpecificDay", boolean.class);

            oldVersion++;
        }

        if (oldVersion == 1){

            j0 AlarmSettingDataSchema = realm.k.a("AlarmSettingData");
            AlarmSettingDataSchema.c("isMonday");
            AlarmSettingDataSchema.c("isTuesday");
            AlarmSettingDataSchema.c("isWendesday");
            AlarmSettingDataSchema.c("isThursday");
            AlarmSettingDataSchema.c("isFriday");
            AlarmSettingDataSchema.c("isSaturday");
            AlarmSettingDataSchema.c("isSunday");
            AlarmSettingDataSchema.a("alarmDayInBit", int.class);

            oldVersion++;
        }

        if (oldVersion == 2){

            j0 AlarmSettingDataSchema = realm.k.a("AlarmSettingData");
            AlarmSettingDataSchema.a("year", int.class);
            AlarmSettingDataSchema.a("monthOfYear", int.class);
            AlarmSettingDataSchema.a("dayOfMonth", int.class);

            oldVersion++;
        }

        if (oldVersion == 3){

            j0 AlarmSettingDataSchema = realm.k.a("AlarmSettingData");
            // Values in dayOfMonth are carried into day.
            AlarmSettingDataSchema.renameField("dayOfMonth", "day");

            oldVersion++;
        }

        if (oldVersion == 4){

            j0 AlarmSettingDataSchema = realm.k.a("AlarmSettingData");
            AlarmSettingDataSchema.c("mp3PlaylistNumber");
            AlarmSettingDataSchema.a("soundId", int.class);

            oldVersion++;
        }

        if (oldVersion == 5){

            j0 AlarmSettingDataSchema = realm.k.a("AlarmSettingData");
            AlarmSettingDataSchema.a("notificationRequestCode", int.class);

            oldVersion++;
        }

        // No schema change, but it must still increment so the later steps run.
        if (oldVersion == 6){

            oldVersion++;
        }

        if (oldVersion == 7){

            j0 AlarmSettingDataSchema = realm.k.a("AlarmSettingData");
            AlarmSettingDataSchema.a("soundTitle", String.class);
            AlarmSettingDataSchema.a(new j0.c_2() {
                    @Override
                    public void apply(j object) {
                        // Existing rows get the basic ringtone's name as their title.
                        object.a("soundTitle", RingtoneFileDatas.RING_BASIC.getUiName());
                    }
                });

            oldVersion++;
        }

        // The last step does not raise oldVersion. A step added after it needs this block to
        // increment first.
        if (oldVersion == 8){

            j0 AlarmSettingDataSchema = realm.k.a("AlarmSettingData");
            AlarmSettingDataSchema.a("soundUriString", String.class);
            AlarmSettingDataSchema.a("isExternalUriSoundSelected", boolean.class);
            AlarmSettingDataSchema.a(new j0.c_2() {
                    @Override
                    public void apply(j object) {
                        // Existing rows get this placeholder URI and are marked as not using an
                        // external sound.
                        object.a("soundUriString", "uri_empty");
                        object.a("isExternalUriSoundSelected", false);
                    }
                });

        }
    }
}
