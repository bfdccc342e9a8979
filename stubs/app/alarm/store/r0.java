// Stand-in for the database library's model accessor interface (app.alarm.store.r0), in-process: the accessors live in AlarmSettingDataRealmAccessor.
package app.alarm.store;

public interface r0 extends AlarmSettingDataRealmAccessor {
}
