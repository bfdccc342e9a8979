/*
 * Callback for a list row's alarm switch, giving the row position, the switch's new checked state
 * and whether a touch caused the change.
 */
package app.adapter;

/**
 * Told when a row's alarm switch changes. userTriggered is true for a touch on the switch and
 * false for a change made by code.
 */
public interface AlarmSwitchListener {
    void onAlarmToggled(int position, boolean isChecked, boolean userTriggered);
}
