/*
 * Schedules, checks and cancels alarm broadcasts to AlarmReceiver through AlarmManager. It also
 * converts between a seven-bit day mask and Calendar weekday numbers. scheduleAlarm reads the hour
 * and minute from AlarmSettingData, enables the receiver component, builds the broadcast intent
 * with buildAlarmIntent, moves the date forward with advanceToNextDay when needed and passes the
 * result to setExactAlarm. Date alarms go through toCalendar and scheduleSpecificDate instead. The
 * pending request code from the settings links a scheduled alarm to later calls, because
 * isAlarmSet and cancelAlarm rebuild a matching PendingIntent from it.
 */
package app.version;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import com.bribedex.bananaalarm.model.AlarmSettingData;
import com.bribedex.bananaalarm.receiver.AlarmReceiver;
import com.bribedex.bananaalarm.ui.MainActivity;

import java.util.ArrayList;
import java.util.Calendar;

public class AlarmHelper {
    /**
     * One bit per weekday, from Sunday as 1 up to Saturday as 64, in the order getSelectedDays
     * maps them to Calendar.SUNDAY through Calendar.SATURDAY. A mask is the sum of the flags of
     * its days, so Monday plus Wednesday is 2 + 8 = 10.
     */
    public static int dayFlag1 = 1, dayFlag2 = 2, dayFlag3 = 4, dayFlag4 = 8, dayFlag5 = 16;
    public static int dayFlag6 = 32, dayFlag7 = 64;
    /**
     * All seven flags sum to 127, and weekendMask (Sunday plus Saturday) is 1 + 64 = 65.
     * isBitSet(127, f) is true for every single flag f.
     */
    public static int allDaysMask = dayFlag1 + dayFlag2 + dayFlag3 + dayFlag4 + dayFlag5 + dayFlag6 + dayFlag7;
    public static int weekendMask = dayFlag1 + dayFlag7;


    /**
     * Schedules the next firing on one of weekDays, which holds Calendar.DAY_OF_WEEK values 1..7.
     * Today is used only when it is selected, its time is still ahead and shouldAlarmForTheNextDay
     * is false. Otherwise the next selected day is taken, up to 7 days ahead. If weekDays is empty
     * the alarm is set at today's time, even when that time has passed. A date alarm is set for
     * its own date instead, and weekDays is not used.
     */
    public static void scheduleAlarm(final Context context, AlarmSettingData settingData, final ArrayList<Integer> weekDays, Boolean shouldAlarmForTheNextDay) {
        if (settingData.hasSpecificDay()) {
            // toCalendar builds the firing time from the stored year, month, day, hour and minute,
            // and the method returns before any weekday logic runs.
            scheduleSpecificDate(context, settingData, toCalendar(settingData));
            return;
        }

        Calendar calSet;
        AlarmManager alarmManager;
        PendingIntent broadcast;

        // get set values
        int reqeustCode = settingData.getPendingRequestCode();
        int hour = settingData.getHour();
        int min = settingData.getMin();

        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Starts from the current instant and keeps today's date, so only the time of day is
        // replaced. MILLISECOND is not reset, so the firing time carries the current millisecond
        // fraction after second 1.
        calSet = Calendar.getInstance();
        calSet.set(Calendar.HOUR_OF_DAY, hour);
        calSet.set(Calendar.MINUTE, min);
        calSet.set(Calendar.SECOND, 1);

        int day = calSet.get(Calendar.DAY_OF_WEEK);

        //set receiver enabled
        setReceiverEnabled(context, true);

        // specificDateSet is false here, so the intent carries the weekDays list under week_map
        // rather than a date list.
        Intent intent = buildAlarmIntent(context, weekDays, settingData, false);
        int size = weekDays.size();
        // With FLAG_UPDATE_CURRENT, a PendingIntent that already exists for this request code and
        // receiver is reused and its extras are replaced. AlarmManager then treats the new
        // schedule as a replacement for the earlier one with the same request code, not as a
        // second alarm.
        broadcast = PendingIntent.getBroadcast(context, reqeustCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        day = calSet.get(Calendar.DAY_OF_WEEK);
        // Example: weekDays is {2, 4} (Monday, Wednesday), today is Monday at 08:00 and the alarm
        // is 07:00. The time has passed, so advanceToNextDay(2) finds 4 at +2 and the alarm goes
        // to Wednesday. With a 09:00 alarm it stays on Monday. On a Tuesday (3), which is not
        // selected, the else branch finds 4 at +1.
        if (weekDays.contains(day)) {
            // isInPast counts a time equal to now as past, so an alarm set for this exact moment
            // moves to the next selected day.
            if (isInPast(calSet) || shouldAlarmForTheNextDay) {
                advanceToNextDay(weekDays, calSet, day);
                setExactAlarm(alarmManager, calSet, broadcast, context);
            } else {
                setExactAlarm(alarmManager, calSet, broadcast, context);
            }
        } else {
            advanceToNextDay(weekDays, calSet, day);
            setExactAlarm(alarmManager, calSet, broadcast, context);
        }
    }

    /**
     * FLAG_NO_CREATE returns an existing PendingIntent or null and never creates one, so the
     * result says whether a broadcast PendingIntent with this request code and a matching intent
     * exists. A null intent becomes a bare AlarmReceiver intent, which matches those from
     * buildAlarmIntent because they differ only in extras.
     */
    public static boolean isAlarmSet(Context context, int requestCode, Intent intent) {

        if (intent == null) {
            intent = new Intent(context, AlarmReceiver.class);
        }
        boolean alarmUp = (PendingIntent.getBroadcast(context, requestCode,
                intent,
                PendingIntent.FLAG_NO_CREATE) != null);
        return alarmUp;
    }

    /**
     * Walks the weekdays after day in week order, wrapping from Saturday to Sunday, and adds the
     * offset (1 to 7) of the first one contained in weekDays. An offset of 7 is reached only when
     * day itself is the one selected. calSet is changed in place and also returned. If weekDays
     * holds none of 1..7, or day is outside 1..7, calSet is left unchanged. The DAY_OF_WEEK set
     * after each add names the weekday the add already reached.
     */
    public static Calendar advanceToNextDay(ArrayList<Integer> weekDays, Calendar calSet, int day) {
        switch (day) {
            case 1:
                if (weekDays.contains(2)) {
                    calSet.add(Calendar.DAY_OF_MONTH, 1);
                    calSet.set(Calendar.DAY_OF_WEEK, 2);
                } else if (weekDays.contains(3)) {
                    calSet.add(Calendar.DAY_OF_MONTH, 2);
                    calSet.set(Calendar.DAY_OF_WEEK, 3);
                } else if (weekDays.contains(4)) {
                    calSet.add(Calendar.DAY_OF_MONTH, 3);
                    calSet.set(Calendar.DAY_OF_WEEK, 4);
                } else if (weekDays.contains(5)) {
                    calSet.add(Calendar.DAY_OF_MONTH, 4);
                    calSet.set(Calendar.DAY_OF_WEEK, 5);
                } else if (weekDays.contains(6)) {
                    calSet.add(Calendar.DAY_OF_MONTH, 5);
                    calSet.set(Calendar.DAY_OF_WEEK, 6);
                } else if (weekDays.contains(7)) {
                    calSet.add(Calendar.DAY_OF_MONTH, 6);
                    calSet.set(Calendar.DAY_OF_WEEK, 7);
                } else if (weekDays.contains(1)) {
                    // Sunday is the only selected day here, so the same weekday one week later is
                    // used.
                    calSet.add(Calendar.DAY_OF_MONTH, 7);
                    calSet.set(Calendar.DAY_OF_WEEK, 1);
                }
                break;
            case 2:
                if (weekDays.contains(3)) {
                    calSet.add(Calendar.DAY_OF_MONTH, 1);
                    calSet.set(Calendar.DAY_OF_WEEK, 3);
                } else if (weekDays.contains(4)) {
                    calSet.add(Calendar.DAY_OF_MONTH, 2);
                    calSet.set(Calendar.DAY_OF_WEEK, 4);
                } else if (weekDays.contains(5)) {
                    calSet.add(Calendar.DAY_OF_MONTH, 3);
                    calSet.set(Calendar.DAY_OF_WEEK, 5);
                } else if (weekDays.contains(6)) {
                    calSet.add(Calendar.DAY_OF_MONTH, 4);
                    calSet.set(Calendar.DAY_OF_WEEK, 6);
                } else if (weekDays.contains(7)) {
                    calSet.add(Calendar.DAY_OF_MONTH, 5);
                    calSet.set(Calendar.DAY_OF_WEEK, 7);
                } else if (weekDays.contains(1)) {
                    calSet.add(Calendar.DAY_OF_MONTH, 6);
                    calSet.set(Calendar.DAY_OF_WEEK, 1);
                } else if (weekDays.contains(2)) {
                    calSet.add(Calendar.DAY_OF_MONTH, 7);
                    calSet.set(Calendar.DAY_OF_WEEK, 2);
                }
                break;
            case 3:
                if (weekDays.contains(4)) {
                    calSet.add(Calendar.DAY_OF_MONTH, 1);
                    calSet.set(Calendar.DAY_OF_WEEK, 4);
                } else if (weekDays.contains(5)) {
                    calSet.add(Calendar.DAY_OF_MONTH, 2);
                    calSet.set(Calendar.DAY_OF_WEEK, 5);
                } else if (weekDays.contains(6)) {
                    calSet.add(Calendar.DAY_OF_MONTH, 3);
                    calSet.set(Calendar.DAY_OF_WEEK, 6);
                } else if (weekDays.contains(7)) {
                    calSet.add(Calendar.DAY_OF_MONTH, 4);
                    calSet.set(Calendar.DAY_OF_WEEK, 7);
                } else if (weekDays.contains(1)) {
                    calSet.add(Calendar.DAY_OF_MONTH, 5);
                    calSet.set(Calendar.DAY_OF_WEEK, 1);
                } else if (weekDays.contains(2)) {
                    calSet.add(Calendar.DAY_OF_MONTH, 6);
                    calSet.set(Calendar.DAY_OF_WEEK, 2);
                } else if (weekDays.contains(3)) {
                    calSet.add(Calendar.DAY_OF_MONTH, 7);
                    calSet.set(Calendar.DAY_OF_WEEK, 3);
                }
                break;
            case 4:
                if (weekDays.contains(5)) {
                    calSet.add(Calendar.DAY_OF_MONTH, 1);
                    calSet.set(Calendar.DAY_OF_WEEK, 5);
                } else if (weekDays.contains(6)) {
                    calSet.add(Calendar.DAY_OF_MONTH, 2);
                    calSet.set(Calendar.DAY_OF_WEEK, 6);
                } else if (weekDays.contains(7)) {
                    calSet.add(Calendar.DAY_OF_MONTH, 3);
                    calSet.set(Calendar.DAY_OF_WEEK, 7);
                } else if (weekDays.contains(1)) {
                    calSet.add(Calendar.DAY_OF_MONTH, 4);
                    calSet.set(Calendar.DAY_OF_WEEK, 1);
                } else if (weekDays.contains(2)) {
                    calSet.add(Calendar.DAY_OF_MONTH, 5);
                    calSet.set(Calendar.DAY_OF_WEEK, 2);
                } else if (weekDays.contains(3)) {
                    calSet.add(Calendar.DAY_OF_MONTH, 6);
                    calSet.set(Calendar.DAY_OF_WEEK, 3);
                } else if (weekDays.contains(4)) {
                    calSet.add(Calendar.DAY_OF_MONTH, 7);
                    calSet.set(Calendar.DAY_OF_WEEK, 4);
                }
                break;
            case 5:

                if (weekDays.contains(6)) {
                    calSet.add(Calendar.DAY_OF_MONTH, 1);
                    calSet.set(Calendar.DAY_OF_WEEK, 6);
                } else if (weekDays.contains(7)) {
                    calSet.add(Calendar.DAY_OF_MONTH, 2);
                    calSet.set(Calendar.DAY_OF_WEEK, 7);
                } else if (weekDays.contains(1)) {
                    calSet.add(Calendar.DAY_OF_MONTH, 3);
                    calSet.set(Calendar.DAY_OF_WEEK, 1);
                } else if (weekDays.contains(2)) {
                    calSet.add(Calendar.DAY_OF_MONTH, 4);
                    calSet.set(Calendar.DAY_OF_WEEK, 2);
                } else if (weekDays.contains(3)) {
                    calSet.add(Calendar.DAY_OF_MONTH, 5);
                    calSet.set(Calendar.DAY_OF_WEEK, 3);
                } else if (weekDays.contains(4)) {
                    calSet.add(Calendar.DAY_OF_MONTH, 6);
                    calSet.set(Calendar.DAY_OF_WEEK, 4);
                } else if (weekDays.contains(5)) {
                    calSet.add(Calendar.DAY_OF_MONTH, 7);
                    calSet.set(Calendar.DAY_OF_WEEK, 5);
                }
                break;
            case 6:
                // Example: today is Friday (6) and weekDays is {2}. Saturday (7) and Sunday (1)
                // are skipped, Monday (2) matches, and three days are added.
                if (weekDays.contains(7)) {
                    calSet.add(Calendar.DAY_OF_MONTH, 1);
                    calSet.set(Calendar.DAY_OF_WEEK, 7);
                } else if (weekDays.contains(1)) {
                    calSet.add(Calendar.DAY_OF_MONTH, 2);
                    calSet.set(Calendar.DAY_OF_WEEK, 1);
                } else if (weekDays.contains(2)) {
                    calSet.add(Calendar.DAY_OF_MONTH, 3);
                    calSet.set(Calendar.DAY_OF_WEEK, 2);
                } else if (weekDays.contains(3)) {
                    calSet.add(Calendar.DAY_OF_MONTH, 4);
                    calSet.set(Calendar.DAY_OF_WEEK, 3);
                } else if (weekDays.contains(4)) {
                    calSet.add(Calendar.DAY_OF_MONTH, 5);
                    calSet.set(Calendar.DAY_OF_WEEK, 4);
                } else if (weekDays.contains(5)) {
                    calSet.add(Calendar.DAY_OF_MONTH, 6);
                    calSet.set(Calendar.DAY_OF_WEEK, 5);
                } else if (weekDays.contains(6)) {
                    calSet.add(Calendar.DAY_OF_MONTH, 7);
                    calSet.set(Calendar.DAY_OF_WEEK, 6);
                }
                break;
            case 7:
                // Saturday wraps to Sunday, which is one day ahead.
                if (weekDays.contains(1)) {
                    calSet.add(Calendar.DAY_OF_MONTH, 1);
                    calSet.set(Calendar.DAY_OF_WEEK, 1);
                } else if (weekDays.contains(2)) {
                    calSet.add(Calendar.DAY_OF_MONTH, 2);
                    calSet.set(Calendar.DAY_OF_WEEK, 2);
                } else if (weekDays.contains(3)) {
                    calSet.add(Calendar.DAY_OF_MONTH, 3);
                    calSet.set(Calendar.DAY_OF_WEEK, 3);
                } else if (weekDays.contains(4)) {
                    calSet.add(Calendar.DAY_OF_MONTH, 4);
                    calSet.set(Calendar.DAY_OF_WEEK, 4);
                } else if (weekDays.contains(5)) {
                    calSet.add(Calendar.DAY_OF_MONTH, 5);
                    calSet.set(Calendar.DAY_OF_WEEK, 5);
                } else if (weekDays.contains(6)) {
                    calSet.add(Calendar.DAY_OF_MONTH, 6);
                    calSet.set(Calendar.DAY_OF_WEEK, 6);
                } else if (weekDays.contains(7)) {
                    calSet.add(Calendar.DAY_OF_MONTH, 7);
                    calSet.set(Calendar.DAY_OF_WEEK, 7);
                }

                break;
        }

        return calSet;
    }

    /**
     * Picks the strongest call the running API level offers. From Lollipop on, setAlarmClock
     * registers a user-visible alarm clock whose show intent opens MainActivity. KitKat uses
     * setExact, and older versions use set. RTC_WAKEUP in the two last branches measures
     * wall-clock time and wakes the device.
     */
    public static void setExactAlarm(AlarmManager am, Calendar calSet,
                                     PendingIntent broadcast, Context context) {
        Intent showIntent = new Intent(context, MainActivity.class);
        showIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // The request code comes from the hash of System.nanoTime(), so it normally differs
        // between calls and produces a separate activity PendingIntent instead of updating an
        // earlier one.
        PendingIntent okIntent = PendingIntent.getActivity(context,
                Long.valueOf(System.nanoTime()).hashCode(), showIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AlarmManager.AlarmClockInfo alarmInfo = new AlarmManager.AlarmClockInfo(
                    calSet.getTimeInMillis(), okIntent);
            am.setAlarmClock(alarmInfo, broadcast);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            am.setExact(AlarmManager.RTC_WAKEUP, calSet.getTimeInMillis(), broadcast);
        else
            am.set(AlarmManager.RTC_WAKEUP, calSet.getTimeInMillis(), broadcast);
    }


    /**
     * The intent matches the scheduled one by request code and AlarmReceiver component, because
     * extras do not take part in PendingIntent matching. AlarmManager.cancel therefore removes the
     * alarm registered under that request code. FLAG_UPDATE_CURRENT also rewrites the stored
     * extras to ENABLE false.
     */
    public static void cancelAlarm(Context context, int reqeustCode) {

        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.putExtra("ENABLE", false);

        PendingIntent broadcast = PendingIntent.getBroadcast(context, reqeustCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(broadcast);
    }

    /**
     * Returns the days in ascending Calendar order regardless of the order bits were set. Example:
     * a mask of 65 gives [1, 7] (Sunday, Saturday), and a mask of 0 gives an empty list.
     */
    public static ArrayList<Integer> getSelectedDays(AlarmSettingData data) {
        ArrayList<Integer> selectedDays = new ArrayList<>();
        selectedDays.clear();
        int alarmDayInBit = data.getAlarmDayInBit();

        if (isBitSet(alarmDayInBit, dayFlag1))
            selectedDays.add(Calendar.SUNDAY);
        if (isBitSet(alarmDayInBit, dayFlag2))
            selectedDays.add(Calendar.MONDAY);
        if (isBitSet(alarmDayInBit, dayFlag3))
            selectedDays.add(Calendar.TUESDAY);
        if (isBitSet(alarmDayInBit, dayFlag4))
            selectedDays.add(Calendar.WEDNESDAY);
        if (isBitSet(alarmDayInBit, dayFlag5))
            selectedDays.add(Calendar.THURSDAY);
        if (isBitSet(alarmDayInBit, dayFlag6))
            selectedDays.add(Calendar.FRIDAY);
        if (isBitSet(alarmDayInBit, dayFlag7))
            selectedDays.add(Calendar.SATURDAY);

        return selectedDays;
    }

    /**
     * Any shared bit makes the result nonzero. With a single flag this tests that day; with a
     * multi-day mask as position it is true when any of those days is set. Example: isBitSet(65,
     * 64) is 64 & 65 = 64, so true.
     */
    public static boolean isBitSet(int byteData, int position) {
        return (byteData & position) >= 1;
    }

    /**
     * The bit is checked before adding or subtracting, so it is never counted twice. Example:
     * updateDayBit(65, 2, true) is 67 and updateDayBit(65, 64, false) is 1. position must be a single
     * flag.
     */
    public static int updateDayBit(int byteData, int position, boolean shouldSet) {
        int result = byteData;

        if (shouldSet) {
            if (!isBitSet(byteData, position)) {
                result = byteData + position;
            }
        } else {
            if (isBitSet(byteData, position)) {
                result = byteData - position;
            }
        }
        return result;
    }

    /**
     * Compares against the wall clock at the moment of the call, and zero counts as past.
     */
    public static boolean isInPast(Calendar calSet) {

        return (calSet.getTimeInMillis() - System.currentTimeMillis()) <= 0;
    }

    /**
     * Switches the AlarmReceiver component on or off through PackageManager. While it is disabled
     * the system does not deliver broadcasts to it. DONT_KILL_APP keeps the app process running
     * when the state changes.
     */
    public static void setReceiverEnabled(Context context, boolean enable) {

        ComponentName receiver = new ComponentName(context, AlarmReceiver.class);
        PackageManager pm = context.getPackageManager();

        if (enable)
            pm.setComponentEnabledSetting(receiver,
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP);
        else
            pm.setComponentEnabledSetting(receiver,
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP);
    }

    /**
     * Packs the alarm settings into a broadcast intent for AlarmReceiver. Each value goes under a
     * fixed string key, so renaming a key here changes what the delivered intent carries under
     * that name.
     */
    public static Intent buildAlarmIntent(Context context, ArrayList<Integer> weekDays, AlarmSettingData settingData, boolean specificDateSet) {
        int soundID = settingData.getSoundId();
        int wakeupMode = settingData.getWakeupMode();
        int pendingReqeustCode = settingData.getPendingRequestCode();
        boolean isVibe = settingData.isVibeOn();
        boolean isSound = settingData.isSoundOn();

        Intent alarmReceiverInentForAlarm = new Intent(context, AlarmReceiver.class);
        alarmReceiverInentForAlarm.putExtra("ENABLE", true);
        alarmReceiverInentForAlarm.putExtra("WAKEUP_MODE", wakeupMode);
        alarmReceiverInentForAlarm.putExtra("IS_VIBE", isVibe);
        alarmReceiverInentForAlarm.putExtra("MESSAGE_FOR_AUDIO_ALARM", isSound);
        alarmReceiverInentForAlarm.putExtra("extra_sound_id", soundID);
        alarmReceiverInentForAlarm.putExtra("pending_reqeust_code", pendingReqeustCode);
        alarmReceiverInentForAlarm.putExtra("HAS_SPECIFIC_DAY", specificDateSet);
        alarmReceiverInentForAlarm.putExtra("MESSAGE_FOR_NOTIFICATION_ID", settingData.getNotificationId());
        alarmReceiverInentForAlarm.putExtra("MESSAGE_FOR_VOLUME", settingData.getVolumeSize());
        alarmReceiverInentForAlarm.putExtra("MESSAGE_FOR_EXTERNALE_SOUND_URI", settingData.getSoundUriString());
        alarmReceiverInentForAlarm.putExtra("MESSAGE_FOR_EXTERNAL_SOUND_SELECTED", settingData.isExternalUriSoundSelected());


        // The date list is used only when the flag is set and both year and day are nonzero;
        // otherwise weekDays goes into week_map. scheduleSpecificDate passes null weekDays, so in
        // that fallback week_map holds null.
        if (specificDateSet && settingData.getYear() != 0 && settingData.getDay() != 0) {
            ArrayList<Integer> specificDate = new ArrayList<>();
            // The list order is fixed: index 0 is the year, 1 is the month exactly as
            // getMonthOfYear returns it (the same value toCalendar gives Calendar.MONTH), and 2 is
            // the day of month.
            specificDate.add(0, settingData.getYear());
            specificDate.add(1, settingData.getMonthOfYear());
            specificDate.add(2, settingData.getDay());
            alarmReceiverInentForAlarm.putIntegerArrayListExtra("MESSAGE_FOR_SPECIFIC_DATE_LIST", specificDate);

        } else {
            alarmReceiverInentForAlarm.putIntegerArrayListExtra("week_map", weekDays);
        }
        return alarmReceiverInentForAlarm;
    }

    /**
     * Sets a single alarm at calSet with no past-time check or weekday adjustment.
     */
    public static void scheduleSpecificDate(Context context, AlarmSettingData settingData, Calendar calSet) {
        AlarmManager alarmManager;
        PendingIntent broadcast;

        // get set values
        int reqeustCode = settingData.getPendingRequestCode();

        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        //set receiver enabled
        setReceiverEnabled(context, true);

        Intent alarmReceiverInentForAlarm = buildAlarmIntent(context, null, settingData, true);

        // FLAG_CANCEL_CURRENT cancels any existing PendingIntent with this request code and
        // creates a new one, so an alarm registered earlier with the old PendingIntent no longer
        // delivers.
        broadcast = PendingIntent.getBroadcast(context, reqeustCode, alarmReceiverInentForAlarm, PendingIntent.FLAG_CANCEL_CURRENT);

        setExactAlarm(alarmManager, calSet, broadcast, context);
    }

    /**
     * The month goes straight into Calendar.MONTH, which counts from 0 for January. The seconds
     * are fixed at 1, and the milliseconds stay as they were at the current instant.
     */
    public static Calendar toCalendar(AlarmSettingData data) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, data.getYear());
        calendar.set(Calendar.MONTH, data.getMonthOfYear());
        calendar.set(Calendar.DAY_OF_MONTH, data.getDay());
        calendar.set(Calendar.HOUR_OF_DAY, data.getHour());
        calendar.set(Calendar.MINUTE, data.getMin());
        calendar.set(Calendar.SECOND, 1);
        return calendar;
    }
}
