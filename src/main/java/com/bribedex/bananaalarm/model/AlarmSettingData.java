/*
 * Holds one alarm's settings as a stored object: time of day, repeat days or a single date, on/off
 * switches, volume, wake-up mode and the chosen sound. Every public getter and setter, and the
 * full constructor, goes through a realmGet$ or realmSet$ method instead of touching the field. A
 * RealmProxy subclass that overrides those methods therefore changes where all of them read and
 * write. The stored layout must match the steps in BananaMigration, which removed, added and
 * renamed fields of this class; a new field needs a matching migration step and a higher schema
 * version in Application.
 */
package com.bribedex.bananaalarm.model;

import app.alarm.store.AlarmSettingDataRealmAccessor;
import app.alarm.store.RealmObject;
import app.alarm.store.internal.RealmProxy;

import java.io.Serializable;

/**
 * Implementing Serializable lets instances be written with Java serialization; every field here is
 * a primitive or a String.
 */
public class AlarmSettingData extends RealmObject implements Serializable, AlarmSettingDataRealmAccessor {
    /**
     * Nothing here generates id, so callers supply it through the constructor or setId.
     */
    public String id;
    /**
     * hour and min are stored as given, with isAm kept alongside; no range check is made here.
     */
    public int hour;
    public int min;
    /**
     * alarmDayInBit packs the repeat days into one int. Migration step 1 replaced the seven
     * per-weekday booleans with it.
     */
    public int alarmDayInBit;
    public boolean isAlarmOn;
    public boolean isAm;
    public boolean isVibeOn;
    public boolean isSoundOn;
    public boolean isExternalUriSoundSelected; // Is music selected from external file list or internal music sources?

    /**
     * getNotificationId returns notificationRequestCode, while that field's setter keeps the
     * field's own name.
     */
    public int pendingRequestCode;
    public int notificationRequestCode;
    /**
     * hasSpecificDay sits beside both alarmDayInBit and the year, monthOfYear and day fields, and
     * the constructor stores all of them whatever its value.
     */
    public boolean hasSpecificDay;
    public int wakeupMode;
    public int volumeSize;
    public int soundId;
    public int listPosition;
    /**
     * Rows that existed before migration step 7 got RING_BASIC's UI name, "Basic Ringtone", as
     * their soundTitle.
     */
    public String soundTitle;
    /**
     * Rows migrated in step 8 got "uri_empty" here with isExternalUriSoundSelected false. New
     * objects get whatever the constructor or setter passes, including null.
     */
    public String soundUriString;

    /**
     *  specific repeat day yyyy MM DD
     */
    public int year;
    public int monthOfYear;
    public int day;

    /**
     * No-arg constructor for the store. injectContext() is called only when this instance is also
     * a RealmProxy.
     */
    public AlarmSettingData(){
        if (this instanceof RealmProxy) {
            ((RealmProxy) this).injectContext();
        }
    }

    /**
     * Arguments are positional and include runs of same-typed values, such as hour, min and
     * dayInBit or year, monthOfYear and day. A call that swaps two of them still compiles, so call
     * sites must match this order exactly. dayInBit is stored as alarmDayInBit.
     */
    public AlarmSettingData(String id, boolean isAm, int pendingRequestCode, int hour, int min, int dayInBit, boolean hasSpecificDay,
                            int year, int monthOfYear, int day, boolean isAlarmOn, boolean isVibeOn, boolean isSoundOn, int wakeupMode,
                            int volumeSize, int soundId, String soundTitle, int listPosition, int notificationRequestCode,
                            String soundUriString, boolean isExternalUriSoundSelected) {
        if (this instanceof RealmProxy) {
            ((RealmProxy) this).injectContext();
        }
        realmSet$id(id);
        realmSet$isAm(isAm);
        realmSet$pendingRequestCode(pendingRequestCode);
        realmSet$hour(hour);
        realmSet$min(min);

        realmSet$hasSpecificDay(hasSpecificDay);
        realmSet$alarmDayInBit(dayInBit);
        realmSet$year(year);
        realmSet$monthOfYear(monthOfYear);
        realmSet$day(day);

        realmSet$isAlarmOn(isAlarmOn);
        realmSet$isVibeOn(isVibeOn);
        realmSet$isSoundOn(isSoundOn);

        realmSet$wakeupMode(wakeupMode);
        realmSet$volumeSize(volumeSize);
        realmSet$soundId(soundId);
        realmSet$soundTitle(soundTitle);
        realmSet$listPosition(listPosition);
        realmSet$notificationRequestCode(notificationRequestCode);

        realmSet$soundUriString(soundUriString);
        realmSet$isExternalUriSoundSelected(isExternalUriSoundSelected);
    }

    /**
     * Getters read through realmGet$ rather than the field, so a proxy subclass can supply the
     * stored value.
     */
    public String getId() {
        return realmGet$id();
    }

    public boolean isAm() {
        return realmGet$isAm();
    }

    public int getPendingRequestCode() {
        return realmGet$pendingRequestCode();
    }

    public int getHour() {
        return realmGet$hour();
    }

    public int getMin() {
        return realmGet$min();
    }

    public boolean isVibeOn() {
        return realmGet$isVibeOn();
    }

    public int getVolumeSize() {
        return realmGet$volumeSize();
    }

    public boolean isSoundOn() {
        return realmGet$isSoundOn();
    }

    public int getSoundId() {
        return realmGet$soundId();
    }

    public String getSoundTitle() {
        return realmGet$soundTitle();
    }

    public int getWakeupMode() {
        return realmGet$wakeupMode();
    }

    public boolean isAlarmOn() {
        return realmGet$isAlarmOn();
    }

    public boolean hasSpecificDay() {
        return realmGet$hasSpecificDay();
    }

    public int getAlarmDayInBit() {
        return realmGet$alarmDayInBit();
    }

    /**
     * Despite its name, this returns notificationRequestCode; setNotificationRequestCode is the
     * matching setter.
     */
    public int getNotificationId() {
        return realmGet$notificationRequestCode();
    }

    public int getListPosition() {
        return realmGet$listPosition();
    }

    public boolean isExternalUriSoundSelected() {
        return realmGet$isExternalUriSoundSelected();
    }

    public String getSoundUriString() {
        return realmGet$soundUriString();
    }

    public int getYear() {
        return realmGet$year();
    }

    public int getMonthOfYear() {
        return realmGet$monthOfYear();
    }

    public int getDay() {
        return realmGet$day();
    }

    /**
     * Setters write through realmSet$, so a proxy subclass can route the value to the store.
     */
    public void setId(String id) {
        realmSet$id(id);
    }

    /**
     * setAm and setSpecificDay drop the is/has prefix of the fields they set, isAm and
     * hasSpecificDay.
     */
    public void setAm(boolean am) {
        realmSet$isAm(am);
    }

    public void setPendingRequestCode(int pendingRequestCode) {
        realmSet$pendingRequestCode(pendingRequestCode);
    }

    public void setHour(int hour) {
        realmSet$hour(hour);
    }

    public void setMin(int min) {
        realmSet$min(min);
    }

    public void setAlarmOn(boolean alarmOn) {
        realmSet$isAlarmOn(alarmOn);
    }

    public void setVibeOn(boolean vibeOn) {
        realmSet$isVibeOn(vibeOn);
    }

    public void setSoundOn(boolean soundOn) {
        realmSet$isSoundOn(soundOn);
    }

    public void setVolumeSize(int volumeSize) {
        realmSet$volumeSize(volumeSize);
    }

    public void setSoundId(int soundId) {
        realmSet$soundId(soundId);
    }

    public void setWakeupMode(int wakeupMode) {
        realmSet$wakeupMode(wakeupMode);
    }

    public void setSpecificDay(boolean hasSpecificDay) {
        realmSet$hasSpecificDay(hasSpecificDay);
    }

    public void setAlarmDayInBit(int alarmDayInBit) {
        realmSet$alarmDayInBit(alarmDayInBit);
    }

    public void setYear(int year) {
        realmSet$year(year);
    }

    public void setMonthOfYear(int monthOfYear) {
        realmSet$monthOfYear(monthOfYear);
    }

    public void setDay(int day) {
        realmSet$day(day);
    }

    public void setSoundTitle(String soundTitle) {
        realmSet$soundTitle(soundTitle);
    }

    public void setListPosition(int listPosition) {
        realmSet$listPosition(listPosition);
    }

    public void setNotificationRequestCode(int notificationRequestCode) {
        realmSet$notificationRequestCode(notificationRequestCode);
    }

    public void setExternalUriSoundSelected(boolean externalUriSoundSelected) {
        realmSet$isExternalUriSoundSelected(externalUriSoundSelected);
    }

    public void setSoundUriString(String soundUriString) {
        realmSet$soundUriString(soundUriString);
    }

    /**
     * The realmGet$ and realmSet$ pairs below override AlarmSettingDataRealmAccessor, and in this
     * class they only read and assign fields. A pair for a new field also needs its declaration in
     * that interface.
     */
    @Override
    public int realmGet$alarmDayInBit() {
        return alarmDayInBit;
    }

    @Override
    public int realmGet$day() {
        return day;
    }

    @Override
    public boolean realmGet$hasSpecificDay() {
        return hasSpecificDay;
    }

    @Override
    public int realmGet$hour() {
        return hour;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public boolean realmGet$isAlarmOn() {
        return isAlarmOn;
    }

    @Override
    public boolean realmGet$isAm() {
        return isAm;
    }

    @Override
    public boolean realmGet$isExternalUriSoundSelected() {
        return isExternalUriSoundSelected;
    }

    @Override
    public boolean realmGet$isSoundOn() {
        return isSoundOn;
    }

    @Override
    public boolean realmGet$isVibeOn() {
        return isVibeOn;
    }

    @Override
    public int realmGet$listPosition() {
        return listPosition;
    }

    @Override
    public int realmGet$min() {
        return min;
    }

    @Override
    public int realmGet$monthOfYear() {
        return monthOfYear;
    }

    @Override
    public int realmGet$notificationRequestCode() {
        return notificationRequestCode;
    }

    @Override
    public int realmGet$pendingRequestCode() {
        return pendingRequestCode;
    }

    @Override
    public int realmGet$soundId() {
        return soundId;
    }

    @Override
    public String realmGet$soundTitle() {
        return soundTitle;
    }

    @Override
    public String realmGet$soundUriString() {
        return soundUriString;
    }

    @Override
    public int realmGet$volumeSize() {
        return volumeSize;
    }

    @Override
    public int realmGet$wakeupMode() {
        return wakeupMode;
    }

    @Override
    public int realmGet$year() {
        return year;
    }

    @Override
    public void realmSet$alarmDayInBit(int alarmDayInBit) {
        this.alarmDayInBit = alarmDayInBit;
    }

    @Override
    public void realmSet$day(int day) {
        this.day = day;
    }

    @Override
    public void realmSet$hasSpecificDay(boolean hasSpecificDay) {
        this.hasSpecificDay = hasSpecificDay;
    }

    @Override
    public void realmSet$hour(int hour) {
        this.hour = hour;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$isAlarmOn(boolean isAlarmOn) {
        this.isAlarmOn = isAlarmOn;
    }

    @Override
    public void realmSet$isAm(boolean isAm) {
        this.isAm = isAm;
    }

    @Override
    public void realmSet$isExternalUriSoundSelected(boolean isExternalUriSoundSelected) {
        this.isExternalUriSoundSelected = isExternalUriSoundSelected;
    }

    @Override
    public void realmSet$isSoundOn(boolean isSoundOn) {
        this.isSoundOn = isSoundOn;
    }

    @Override
    public void realmSet$isVibeOn(boolean isVibeOn) {
        this.isVibeOn = isVibeOn;
    }

    @Override
    public void realmSet$listPosition(int listPosition) {
        this.listPosition = listPosition;
    }

    @Override
    public void realmSet$min(int min) {
        this.min = min;
    }

    @Override
    public void realmSet$monthOfYear(int monthOfYear) {
        this.monthOfYear = monthOfYear;
    }

    @Override
    public void realmSet$notificationRequestCode(int notificationRequestCode) {
        this.notificationRequestCode = notificationRequestCode;
    }

    @Override
    public void realmSet$pendingRequestCode(int pendingRequestCode) {
        this.pendingRequestCode = pendingRequestCode;
    }

    @Override
    public void realmSet$soundId(int soundId) {
        this.soundId = soundId;
    }

    @Override
    public void realmSet$soundTitle(String soundTitle) {
        this.soundTitle = soundTitle;
    }

    @Override
    public void realmSet$soundUriString(String soundUriString) {
        this.soundUriString = soundUriString;
    }

    @Override
    public void realmSet$volumeSize(int volumeSize) {
        this.volumeSize = volumeSize;
    }

    @Override
    public void realmSet$wakeupMode(int wakeupMode) {
        this.wakeupMode = wakeupMode;
    }

    @Override
    public void realmSet$year(int year) {
        this.year = year;
    }
}
