/*
 * Upgrades stored AlarmSettingData rows from any older schema version by running one step per
 * version. Each step checks oldVersion and then increments it, so the steps chain: a store at
 * version 3 runs the rename, then the steps for 4 through 8 in order. The path does not depend on
 * newVersion; it always ends after the last step.
 */
package com.bribedex.bananaalarm.model;

import app.alarm.store.DynamicRealm;
import app.alarm.store.DynamicRealmObject;
import app.alarm.store.RealmMigration;
import app.alarm.store.RealmObjectSchema;

public class BananaMigration implements RealmMigration {

    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        // Migrate to version 1
        if (oldVersion == 0) {
            RealmObjectSchema AlarmSettingDataSchema = realm.schema.get("AlarmSettingData");
            AlarmSettingDataSchema.removeField("isRepeatOn");
            AlarmSettingDataSchema.addField("hasSpecificDay", boolean.class);

            oldVersion++;
        }

        if (oldVersion == 1){

            RealmObjectSchema AlarmSettingDataSchema = realm.schema.get("AlarmSettingData");
            // These names must match the stored field names exactly as written. Removing them
            // drops the weekday flags, and nothing here fills alarmDayInBit from them.
            AlarmSettingDataSchema.removeField("isMonday");
            AlarmSettingDataSchema.removeField("isTuesday");
            AlarmSettingDataSchema.removeField("isWendesday");
            AlarmSettingDataSchema.removeField("isThursday");
            AlarmSettingDataSchema.removeField("isFriday");
            AlarmSettingDataSchema.removeField("isSaturday");
            AlarmSettingDataSchema.removeField("isSunday");
            AlarmSettingDataSchema.addField("alarmDayInBit", int.class);

            oldVersion++;
        }

        if (oldVersion == 2){

            RealmObjectSchema AlarmSettingDataSchema = realm.schema.get("AlarmSettingData");
            AlarmSettingDataSchema.addField("year", int.class);
            AlarmSettingDataSchema.addField("monthOfYear", int.class);
            // dayOfMonth lasts only until the next step renames it.
            AlarmSettingDataSchema.addField("dayOfMonth", int.class);

            oldVersion++;
        }

        if (oldVersion == 3){

            RealmObjectSchema AlarmSettingDataSchema = realm.schema.get("AlarmSettingData");
            // Values in dayOfMonth are carried into day.
            AlarmSettingDataSchema.renameField("dayOfMonth", "day");

            oldVersion++;
        }

        if (oldVersion == 4){

            RealmObjectSchema AlarmSettingDataSchema = realm.schema.get("AlarmSettingData");
            // mp3PlaylistNumber is dropped without its values being carried into soundId.
            AlarmSettingDataSchema.removeField("mp3PlaylistNumber");
            AlarmSettingDataSchema.addField("soundId", int.class);

            oldVersion++;
        }

        if (oldVersion == 5){

            RealmObjectSchema AlarmSettingDataSchema = realm.schema.get("AlarmSettingData");
            AlarmSettingDataSchema.addField("notificationRequestCode", int.class);

            oldVersion++;
        }

        // Version 6 needs no schema change; the step only advances the counter so the later steps
        // still run.
        if (oldVersion == 6){

            oldVersion++;
        }

        if (oldVersion == 7){

            RealmObjectSchema AlarmSettingDataSchema = realm.schema.get("AlarmSettingData");
            AlarmSettingDataSchema.addField("soundTitle", String.class);
            // transform visits every existing AlarmSettingData row, so each one starts with
            // RING_BASIC's name, "Basic Ringtone".
            AlarmSettingDataSchema.transform(new RealmObjectSchema.Function() {
                    @Override
                    public void apply(DynamicRealmObject object) {
                        object.set("soundTitle", RingtoneFileDatas.RING_BASIC.getUiName());
                    }
                });

            oldVersion++;
        }

        if (oldVersion == 8){

            RealmObjectSchema AlarmSettingDataSchema = realm.schema.get("AlarmSettingData");
            AlarmSettingDataSchema.addField("soundUriString", String.class);
            AlarmSettingDataSchema.addField("isExternalUriSoundSelected", boolean.class);
            // Existing rows get soundUriString "uri_empty" and isExternalUriSoundSelected false.
            AlarmSettingDataSchema.transform(new RealmObjectSchema.Function() {
                    @Override
                    public void apply(DynamicRealmObject object) {
                        // This step does not increment oldVersion, so a further step must add that
                        // increment before its own check can match.
                        object.set("soundUriString", "uri_empty");
                        object.set("isExternalUriSoundSelected", false);
                    }
                });

        }
    }
}
