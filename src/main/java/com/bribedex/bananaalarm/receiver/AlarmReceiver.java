/*
 * Turns an alarm broadcast into a foreground start of AlarmSoundService. onReceive reads the
 * ringing settings from the broadcast extras, calls WakeLockHelper.acquireWakeLock, and passes the
 * same settings on through buildServiceIntent together with the day list. A broadcast with ENABLE
 * set to false does nothing. An alarm with specific dates starts the service whatever the weekday,
 * while a weekly alarm starts it only when today is in its week_map list.
 */
package com.bribedex.bananaalarm.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import app.version.WakeLockHelper;

import com.bribedex.bananaalarm.service.AlarmSoundService;

import java.util.ArrayList;
import java.util.Calendar;

public class AlarmReceiver extends BroadcastReceiver {
    public static final String TAG = AlarmReceiver.class.getSimpleName();

    /**
     * Copies each scalar alarm setting into an intent for AlarmSoundService under the exact keys
     * its onStartCommand reads, spelling included. The caller adds the date list or the week list
     * afterwards, because that part differs between the two kinds of alarm.
     */
    public final Intent buildServiceIntent(Context context, boolean isVibe, boolean isAudible, boolean hasSpecificDay, int wakeUpMode, int soundId, int pendingRequestCode, int notificationId, int selectedVolume, boolean externaleSundSelected, String externalSoundUri) {
        Intent startServiceIntent = new Intent(context, AlarmSoundService.class);
        startServiceIntent.putExtra("IS_VIBE", isVibe);
        startServiceIntent.putExtra("MESSAGE_FOR_AUDIO_ALARM", isAudible);
        startServiceIntent.putExtra("WAKEUP_MODE", wakeUpMode);
        startServiceIntent.putExtra("HAS_SPECIFIC_DAY", hasSpecificDay);
        startServiceIntent.putExtra("extra_sound_id", soundId);
        startServiceIntent.putExtra("pending_reqeust_code", pendingRequestCode);
        startServiceIntent.putExtra("MESSAGE_FOR_NOTIFICATION_ID", notificationId);
        startServiceIntent.putExtra("MESSAGE_FOR_VOLUME",selectedVolume);
        startServiceIntent.putExtra("MESSAGE_FOR_EXTERNAL_SOUND_SELECTED", externaleSundSelected);
        startServiceIntent.putExtra("MESSAGE_FOR_EXTERNALE_SOUND_URI", externalSoundUri);
        return startServiceIntent;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // ENABLE defaults to true, so a broadcast without that extra still rings.
        boolean enable = intent.getExtras().getBoolean("ENABLE", true);
        if (enable) {
            boolean isVibe = intent.getExtras().getBoolean("IS_VIBE", false);
            boolean isAudible = intent.getExtras().getBoolean("MESSAGE_FOR_AUDIO_ALARM", true);
            boolean hasSpecificDay = intent.getExtras().getBoolean("HAS_SPECIFIC_DAY", false);
            int wakeUpMode = intent.getExtras().getInt("WAKEUP_MODE");
            int soundId = intent.getExtras().getInt("extra_sound_id");
            int pendingRequestCode = intent.getExtras().getInt("pending_reqeust_code");
            int notificationId = intent.getExtras().getInt("MESSAGE_FOR_NOTIFICATION_ID");
            // Missing extras fall back to -9000 for the volume and "uri_empty" for the external
            // sound. These are the same fallbacks AlarmSoundService uses, so its checks on these
            // values still hold after the hand-off.
            int selectedVolume = intent.getExtras().getInt("MESSAGE_FOR_VOLUME", -9000);
            boolean externaleSundSelected = intent.getExtras().getBoolean("MESSAGE_FOR_EXTERNAL_SOUND_SELECTED", false);
            String externalSoundUri = intent.getExtras().getString("MESSAGE_FOR_EXTERNALE_SOUND_URI", "uri_empty");
            // Called before the service starts; AlarmSoundService releases WakeLockHelper.wakeLock
            // in its onDestroy.
            WakeLockHelper.acquireWakeLock(context);
            Calendar mCalendar = Calendar.getInstance();
            // Calendar numbers the days from SUNDAY = 1 to SATURDAY = 7, and week_map must use the
            // same numbering. For example, a Monday-only alarm stores [2], so on a Tuesday (3)
            // contains fails and nothing starts.
            int dayOfWeek = mCalendar.get(Calendar.DAY_OF_WEEK);
            Intent startServiceIntent;
            if (hasSpecificDay) {
                // Alarms with specific dates start the service without checking today's weekday,
                // and the date list is forwarded unchanged.
                ArrayList<Integer> mSpecificDates = intent.getIntegerArrayListExtra("MESSAGE_FOR_SPECIFIC_DATE_LIST");
                startServiceIntent = buildServiceIntent(context, isVibe, isAudible,  hasSpecificDay, wakeUpMode, soundId,pendingRequestCode, notificationId, selectedVolume, externaleSundSelected, externalSoundUri);
                startServiceIntent.putIntegerArrayListExtra("MESSAGE_FOR_SPECIFIC_DATE_LIST", mSpecificDates);
                // startForegroundService is required when starting from a background receiver on
                // Android 8.0 and later. The service must then call startForeground, which its
                // onStartCommand does.
                ContextCompat.startForegroundService(context, startServiceIntent);
            } else {
                ArrayList<Integer> weekDays = intent.getIntegerArrayListExtra("week_map");
                if (weekDays.contains(dayOfWeek)) {
                    startServiceIntent = buildServiceIntent(context, isVibe, isAudible,  hasSpecificDay, wakeUpMode, soundId,pendingRequestCode, notificationId, selectedVolume, externaleSundSelected, externalSoundUri);
                    // The week list is forwarded so the service can reschedule the alarm and pass
                    // the days on to the wake-up screen.
                    startServiceIntent.putIntegerArrayListExtra("week_map", weekDays);
                    ContextCompat.startForegroundService(context, startServiceIntent);


                }
            }
        }
    }
}
