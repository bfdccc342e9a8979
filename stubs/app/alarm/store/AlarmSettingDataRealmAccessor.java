// Stand-in for the database library's generated accessor interface of AlarmSettingData (in-process).
package app.alarm.store;

public interface AlarmSettingDataRealmAccessor {
    String realmGet$id();
    void realmSet$id(String value);
    boolean realmGet$isAm();
    void realmSet$isAm(boolean value);
    int realmGet$pendingRequestCode();
    void realmSet$pendingRequestCode(int value);
    int realmGet$hour();
    void realmSet$hour(int value);
    int realmGet$min();
    void realmSet$min(int value);
    int realmGet$alarmDayInBit();
    void realmSet$alarmDayInBit(int value);
    boolean realmGet$hasSpecificDay();
    void realmSet$hasSpecificDay(boolean value);
    int realmGet$year();
    void realmSet$year(int value);
    int realmGet$monthOfYear();
    void realmSet$monthOfYear(int value);
    int realmGet$day();
    void realmSet$day(int value);
    boolean realmGet$isAlarmOn();
    void realmSet$isAlarmOn(boolean value);
    boolean realmGet$isVibeOn();
    void realmSet$isVibeOn(boolean value);
    boolean realmGet$isSoundOn();
    void realmSet$isSoundOn(boolean value);
    int realmGet$wakeupMode();
    void realmSet$wakeupMode(int value);
    int realmGet$volumeSize();
    void realmSet$volumeSize(int value);
    int realmGet$soundId();
    void realmSet$soundId(int value);
    String realmGet$soundTitle();
    void realmSet$soundTitle(String value);
    int realmGet$listPosition();
    void realmSet$listPosition(int value);
    int realmGet$notificationRequestCode();
    void realmSet$notificationRequestCode(int value);
    String realmGet$soundUriString();
    void realmSet$soundUriString(String value);
    boolean realmGet$isExternalUriSoundSelected();
    void realmSet$isExternalUriSoundSelected(boolean value);
}
