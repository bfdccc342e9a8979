/*
 * Rings an alarm as a foreground service. onStartCommand reads the settings the receiver put in
 * the intent, posts a foreground notification and launches the wake-up screen chosen by
 * WAKEUP_MODE. It then picks a sound source, sets STREAM_MUSIC to the chosen volume, and starts
 * looping playback plus optional vibration. A call-state listener pauses sound and vibration while
 * a call rings and resumes them afterwards, and a screen-off receiver restarts vibration. A later
 * start with a different startId doesn't ring; instead it reschedules a weekly alarm or switches
 * off a dated one in Realm. Wake-up screens call setAlarmState to repost the notification, and
 * onDestroy undoes the player, vibration, listeners, volume, wake lock and foreground state.
 */
package com.bribedex.bananaalarm.service;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import androidx.core.app.NotificationCompat;

import com.crashlytics.android.Crashlytics;

import app.error.AudioProcessingException;
import app.version.WakeLockHelper;
import app.constants.VibrationConstants;
import app.version.AlarmHelper;

import app.version.NotiUtil;

import com.bribedex.bananaalarm.R;
import com.bribedex.bananaalarm.model.AlarmSettingData;
import com.bribedex.bananaalarm.model.RingtoneFileDatas;
import com.bribedex.bananaalarm.ui.WakeByBtnActivity;
import com.bribedex.bananaalarm.ui.WakeByCalcActivity;
import com.bribedex.bananaalarm.ui.WakeByShakeActivity;

import app.alarm.store.Realm;

import io.realm.RealmQuery;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class AlarmSoundService extends Service implements WakeByBtnActivity.AlarmCallback {
    /**
     * Set from HAS_SPECIFIC_DAY on each start. It decides between rescheduling and switching off
     * on a repeat start, and whether buildActivityIntent adds the week list.
     */
    public boolean hasSpecificDay = false;
    public static final String TAG = AlarmSoundService.class.getSimpleName();
    public MediaPlayer mediaPlayer;
    public Vibrator vibrator;
    public Handler handler;
    /**
     * STREAM_MUSIC volume read just before the alarm volume is applied; onDestroy writes it back.
     */
    public int originalVolume;
    public TelephonyManager telephonyManager;
    /**
     * The week_map list from the latest start of a weekly alarm, forwarded to the wake-up screens
     * and used for rescheduling.
     */
    public ArrayList<Integer> weekDays;
    public AudioManager audioManager;
    /**
     * Set to this service in onStartCommand and passed as the Context to AlarmHelper.
     */
    public AlarmSoundService serviceRef;
    public int notificationId;
    /**
     * True once startPlayback has started the player. The call-state listener pauses and resumes
     * only while it is set, and onDestroy clears it.
     */
    public boolean playbackActive = false;
    /**
     * The startId that is ringing, or UNSET_START_ID before the first start; onStartCommand
     * compares it with each new startId.
     */
    public int lastStartId;
    public int pendingRequestCode = DEFAULT_VOLUME_UNSET;
    /**
     * Playback position saved when a call starts ringing and used to resume from that point when
     * the call ends.
     */
    public int pausedPosition;
    public int UNSET_START_ID = -8900;
    /**
     * Mirrors IS_VIBE of the latest start; the call listener and the screen-off receiver check it
     * before touching the vibrator.
     */
    public boolean vibrateEnabled = false;
    /**
     * Builds mediaPlayer from a chain of fallbacks. It tries the system default alarm tone first;
     * on a SecurityException it uses the default ringtone setting, and when there is no default
     * alarm URI it uses the bundled RingtoneFileDatas.RING1 resource. Each fallback is logged to
     * Crashlytics. MediaPlayer.create returns null when it can't prepare the source, so
     * mediaPlayer can still be null afterwards, and startPlayback checks for that.
     */
    public final void createDefaultPlayer() {
        try {

            //1. Default álarmtone
            Uri defaultUri = RingtoneManager.getActualDefaultRingtoneUri(getApplicationContext(), RingtoneManager.TYPE_ALARM);
            if (defaultUri != null) {
                mediaPlayer = MediaPlayer.create(getApplicationContext(), defaultUri);
            } else{
                // Thrown only to jump to the bundled-tone branch below when the system has no
                // default alarm tone.
                throw(new AudioProcessingException("exception while creatting MediaPlayer"));

            }
        } catch (SecurityException e) {
            Crashlytics.log("Security Exception while Creatimg Media Player");
            Crashlytics.logException(e);
            //2. RingtoneManager안되면 인텐트 그대로.
            Uri intentUri = Settings.System.DEFAULT_RINGTONE_URI;
            mediaPlayer = MediaPlayer.create(getApplicationContext(), intentUri);
        } catch (AudioProcessingException e) {
            Crashlytics.log("NullRingtoneDefaultUri Exception while Creatimg Media Player");
            Crashlytics.logException(e);
            RingtoneFileDatas defaultAlarmTone = RingtoneFileDatas.RING1;
            mediaPlayer = MediaPlayer.create(getApplicationContext(), defaultAlarmTone.getResId());
        }
    }

    /**
     * Repeat index 0 loops the whole VibrationConstants.PATTERN until cancel() is called. From API
     * 26 the VibrationEffect form replaces the deprecated pattern overload.
     */
    public final void vibrate() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createWaveform(VibrationConstants.PATTERN, 0));
        } else {
            vibrator.vibrate(VibrationConstants.PATTERN, 0);
        }
    }

    /**
     * Does nothing without a player. Focus is requested on the alarm stream only while
     * focusListener is set, which onDestroy clears. playbackActive is set so that the call
     * listener pauses and resumes this playback.
     */
    public final void startPlayback() {
        if (mediaPlayer != null) {
            if (focusListener != null) {
            AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
            audioManager.requestAudioFocus(focusListener,
                    AudioManager.STREAM_ALARM, AudioManager.AUDIOFOCUS_GAIN);
            }
            mediaPlayer.start();
            playbackActive = true;
            mediaPlayer.setLooping(true);
        }
    }
    /**
     * Ignores every focus change, so the alarm keeps playing when another app takes audio focus.
     */
    public AudioManager.OnAudioFocusChangeListener focusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) { }
    };
    /**
     * The same value the receiver and onStartCommand use as the fallback for MESSAGE_FOR_VOLUME.
     */
    public static int DEFAULT_VOLUME_UNSET = -9000;
    /**
     * Lets a bound client reach this service instance through getService().
     */
    public class LocalBinder extends Binder {
        public AlarmSoundService getService() {
            return AlarmSoundService.this;
        }
    }
    /**
     * The binder onBind returns; owner gives the same instance as getService().
     */
    public class ServiceBinder extends LocalBinder {
        public final AlarmSoundService owner = AlarmSoundService.this;
    }

    public final IBinder binder = new ServiceBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Pauses the alarm while a call is ringing and resumes it when the line goes idle. For
     * example, with the alarm looping at 4200 ms, a ringing call pauses the player and saves 4200.
     * Answering the call (OFFHOOK) changes nothing. When the call ends (IDLE), the player seeks to
     * 4200 and startPlayback requests focus again and restarts it.
     */
    public PhoneStateListener phoneStateListener = new PhoneStateListener() {


        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            if (state == TelephonyManager.CALL_STATE_RINGING) {
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    if (playbackActive) {
                        mediaPlayer.pause();
                        pausedPosition = mediaPlayer.getCurrentPosition();
                    }
                }
                // Pause vibration while the user is receiving a phone call
                if (vibrateEnabled) {
                    if (vibrator != null) {
                        vibrator.cancel();
                    }
                }

            } else if (state == TelephonyManager.CALL_STATE_IDLE) {
                if (mediaPlayer != null) {
                    if (playbackActive) {
                        mediaPlayer.seekTo(pausedPosition);
                        startPlayback();

                    }
                }
                // Vibration restarts from the beginning of the pattern, not from where it was
                // cancelled.
                if (vibrateEnabled) {
                    if (vibrator != null) {
                        vibrate();
                    }
                }
            }
            super.onCallStateChanged(state, incomingNumber);
        }
    };

    @Override
    public void onCreate() {
        // Listening starts here and stops in onDestroy with LISTEN_NONE.
        telephonyManager=(TelephonyManager)getSystemService(TELEPHONY_SERVICE);
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        WakeLockHelper.acquireWakeLock(this);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // Marks that nothing has rung yet, so the first onStartCommand rings.
        lastStartId = UNSET_START_ID;
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        // Registered once per service instance and unregistered in onDestroy, which keeps the pair
        // balanced.
        registerReceiver(screenOffReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releases the player and clears playbackActive, so a late call-state callback finds
        // nothing to resume.
        if (mediaPlayer != null) {
            playbackActive = false;
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (vibrator != null) {
            vibrator.cancel();
            vibrator = null;
            vibrateEnabled = false;
        }

        if (telephonyManager != null) {
            // Stops call-state callbacks from reaching a destroyed service.
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        if (telephonyManager != null)
            telephonyManager = null;

        if (focusListener != null) {
            ((AudioManager) getSystemService(AUDIO_SERVICE)).abandonAudioFocus(focusListener);
            focusListener = null;
        }

        if (weekDays != null)
            weekDays = null;

        if (audioManager != null) {
            // Runs only after an audible alarm, because audioManager is assigned only on that
            // path. It puts STREAM_MUSIC back to the volume saved before ringing.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, originalVolume, 0);
            audioManager = null;
        }

        if (WakeLockHelper.wakeLock != null) {
            // Releases the wake lock taken through WakeLockHelper and clears the shared static
            // field.
            WakeLockHelper.wakeLock.release();
            WakeLockHelper.wakeLock = null;
        }
        unregisterReceiver(screenOffReceiver);

        stopForeground(true);

        if (handler != null) {
            // Drops any notification reposts still pending from setAlarmState, so none is posted
            // after the service stops.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        if (serviceRef != null) {
            serviceRef = null;
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

            // The weak reference is read at once, so serviceRef simply holds this service.
            WeakReference<AlarmSoundService> soundServiceWeakReference = new WeakReference<AlarmSoundService>(this);
            serviceRef = soundServiceWeakReference.get();


        // A sticky restart by the system passes a null intent. That start is stopped instead of
        // ringing with no settings.
        if (intent == null) {
            stopSelf(startId);
            return Service.START_NOT_STICKY;
        }

        vibrateEnabled =  intent.getExtras().getBoolean("IS_VIBE", false);
        boolean isAlarmAudible = intent.getExtras().getBoolean("MESSAGE_FOR_AUDIO_ALARM", true);
        int soundId = intent.getExtras().getInt("extra_sound_id");
        int wakeupMode = intent.getExtras().getInt("WAKEUP_MODE");
        boolean externaleSundSelected = intent.getExtras().getBoolean("MESSAGE_FOR_EXTERNAL_SOUND_SELECTED", false);
        String externaleSundUri = intent.getExtras().getString("MESSAGE_FOR_EXTERNALE_SOUND_URI", "uri_empty");
        int selectedVolume = intent.getExtras().getInt("MESSAGE_FOR_VOLUME", -9000);
        // A fresh id for each start, carried in the extras of the wake-up screen and the
        // notification.
        notificationId = NotiUtil.newNotificationId();
        hasSpecificDay = intent.getExtras().getBoolean("HAS_SPECIFIC_DAY", false);
        if (hasSpecificDay) {
            ArrayList<Integer> mSpecificDates = intent.getIntegerArrayListExtra("MESSAGE_FOR_SPECIFIC_DATE_LIST");
        } else {
            weekDays = intent.getIntegerArrayListExtra("week_map");
        }
        // Example: the first alarm arrives with startId 1 while lastStartId is -8900, so
        // lastStartId becomes 1 and the alarm rings. If another alarm arrives with startId 2 while
        // this service is alive, 2 differs from 1, so that alarm is not rung and the method
        // returns early, leaving lastStartId at 1. The settings read above already come from that
        // second intent.
        if (lastStartId != UNSET_START_ID) {
            if (lastStartId != startId) {
            // Started again while already ringing: reschedule or switch off the alarm instead of ringing
            int pendingRequestCodeRst = intent.getExtras().getInt("pending_reqeust_code");
            Realm mLocalRealmInstance = Realm.getDefaultInstance();
            mLocalRealmInstance.checkIfValid();
            RealmQuery<AlarmSettingData> mQueryForAlarmSettingData = new RealmQuery<>(mLocalRealmInstance, AlarmSettingData.class);
            mQueryForAlarmSettingData.equalTo("pendingRequestCode", Integer.valueOf(pendingRequestCodeRst));
            // The alarm is looked up by the pending_reqeust_code of the incoming intent.
            final AlarmSettingData mAlarmSettingData = mQueryForAlarmSettingData.findFirst();
            if (!hasSpecificDay){
                // A weekly alarm is cancelled and then scheduled again with the week list read
                // from this intent.
                ArrayList<Integer> weekdays = weekDays;
                AlarmHelper.cancelAlarm(serviceRef, mAlarmSettingData.getPendingRequestCode());
                AlarmHelper.scheduleAlarm(serviceRef, mAlarmSettingData, weekdays, true);
            } else {
                // A dated alarm is switched off and saved inside a transaction, and its pending
                // alarm is cancelled.
                mLocalRealmInstance.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm transactionRealm) {
                        mAlarmSettingData.setAlarmOn(false);
                        transactionRealm.copyToRealmOrUpdate(mAlarmSettingData);
                        AlarmHelper.cancelAlarm(serviceRef, mAlarmSettingData.getPendingRequestCode());
                    }
                });
            }
            // Closed on both branches before returning.
            mLocalRealmInstance.close();

            return Service.START_STICKY_COMPATIBILITY;
            } else {
                lastStartId = startId;
            }

        } else {
            lastStartId = startId;
        }
            // Kept in the field because setAlarmState rebuilds the notification with it later.
            pendingRequestCode = intent.getExtras().getInt("pending_reqeust_code");

        // startForeground must follow startForegroundService promptly. Id 808 is the same id
        // setAlarmState notifies with, so a repost replaces this notification rather than adding
        // another.
        startForeground(808, buildNotification(wakeupMode,pendingRequestCode));
        // The wake-up screen is started directly, as well as through the notification's
        // full-screen intent.
        startActivity(buildActivityIntent(wakeupMode, pendingRequestCode));



            // The sound source is chosen as follows. If an external sound was chosen, its URI is
            // used when it loads, and createDefaultPlayer otherwise. If no external sound was
            // chosen, the built-in sound is used, except that a resource id of -1000 also goes to
            // createDefaultPlayer. When the alarm is silent, nothing is created and audioManager
            // stays null, so onDestroy leaves the volume alone.
            if (isAlarmAudible) {
                RingtoneFileDatas selectedSound = RingtoneFileDatas.getSoundEnumBySoundId(soundId);
                int rawResId = selectedSound.getResId();
                if (externaleSundSelected) {

                    // "uri_empty" is the fallback the receiver and this method use when no URI was
                    // passed.
                    if (externaleSundUri.equals("uri_empty")) {
                        createDefaultPlayer();
                    } else {
                        Uri mUri = Uri.parse(externaleSundUri);
                        if (mUri != Uri.EMPTY) {
                            mediaPlayer = MediaPlayer.create(this, mUri);
                            // A file that was deleted or can't be read gives no player, so the
                            // default tone rings instead.
                            if (mediaPlayer == null) {
                                createDefaultPlayer();
                            }
                        } else {

                            createDefaultPlayer();
                        }
                    }
                } else {
                    if (rawResId == -1000) {

                        createDefaultPlayer();

                    } else {
                        mediaPlayer = MediaPlayer.create(this, rawResId);
                    }
                }
                audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
                originalVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                // We save the previous volume before playing the audio alarm and set the selected volume.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, selectedVolume, 0);
                // Playback starts only after the volume change, so the first sound is already at
                // the selected level.
                startPlayback();
            }

            // With vibration off, any vibration still running from an earlier start is cancelled.
            if (vibrateEnabled) {
                vibrate();
            } else {
                vibrator.cancel();
            }

            int callState = telephonyManager.getCallState();


        // If the process is killed, the system may recreate the service; a restart with a null
        // intent is handled at the top of this method.
        return Service.START_STICKY_COMPATIBILITY;
    }

    /**
     * Builds a notification.
     */
    public final Notification buildNotification(int wakeupMode, int pendingRequestCode) {

        // Both the tap action and the full-screen intent open the wake-up screen for wakeupMode.
        Intent resultIntent = buildActivityIntent(wakeupMode, pendingRequestCode);

        resultIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        resultIntent.putExtra("pending_request_code", pendingRequestCode);
        resultIntent.putExtra("MESSAGE_FOR_NOTI_ID", notificationId);

        // The request code from System.nanoTime().hashCode() differs from one build to the next,
        // so each notification gets its own PendingIntent carrying the extras just set.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(this, Long.valueOf(System.nanoTime()).hashCode(), resultIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        Bitmap picture = BitmapFactory.decodeResource(getResources(),R.mipmap.ic_launcher);

        // On Android 8.0 and later, the notification is shown only if a channel with this id
        // exists.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "BANANA_ALARM_CHANNEL_ID");
        builder.setColor(Color.WHITE);
        builder.mNotification.icon = R.drawable.ic_alarm_24dp_wh;
        builder.setLargeIcon(picture);
        builder.setContentTitle(getString(R.string.notify_service_alarm_title));
        builder.setContentText(getString(R.string.notify_service_alarm_message));
        // Maximum priority, the alarm category and the full-screen intent let the system show the
        // wake-up screen over the lock screen where that is allowed.
        builder.mPriority = NotificationCompat.PRIORITY_MAX;

        builder.mCategory = Notification.CATEGORY_ALARM;
        builder.mNumber = 0;

        builder.mFullScreenIntent = resultPendingIntent;
        builder.setFlag(Notification.FLAG_HIGH_PRIORITY, true);
        builder.mContentIntent = resultPendingIntent;
        NotificationCompat.BigTextStyle bigStyle = new NotificationCompat.BigTextStyle();
        bigStyle.bigText(getString(R.string.notify_service_alarm_message));

        builder.setStyle(bigStyle);
        // Auto-cancel stays off, so tapping the notification doesn't remove it while the alarm
        // runs.
        builder.setFlag(Notification.FLAG_AUTO_CANCEL, false);
        return builder.build();
    }
    /**
     * Callback from the wake-up screens, where alarmState matches the modes in
     * buildActivityIntent: 0 is WakeByBtnActivity, 1 is WakeByShakeActivity and 2 is
     * WakeByCalcActivity. If that screen is in front, the method returns; otherwise, 3000 ms later
     * it reposts notification 808, whose full-screen intent reopens the screen. For example, when
     * the user leaves the shake screen, setAlarmState(1) finds WakeByShakeActivity.isInForeground
     * false and reposts 3 s later. Any other value always reposts and opens WakeByBtnActivity.
     */
    @Override
    public void setAlarmState(int alarmState) {
        if (alarmState == 0) {
            if (WakeByBtnActivity.isInForeground)
                return;
        } else if (alarmState == 1) {
            if (WakeByShakeActivity.isInForeground)
                return;
        } else if (alarmState == 2) {
            boolean calcActivityIsVisible = WakeByCalcActivity.isVisible;
            if (calcActivityIsVisible)
                return;
        }
        // The new Handler runs on the main looper. The weak reference is read at once, and the
        // handler is kept only if there is none yet.
        WeakReference<Handler> mWeakRefForHandler = new WeakReference<Handler>(new Handler(Looper.getMainLooper()));
        // One handler for every repost, so onDestroy removes all of them.
        if (handler == null) {
            handler = mWeakRefForHandler.get();
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A zero id is replaced by a new one from NotiUtil.newNotificationId() before building.
                if (notificationId == 0) {
                    notificationId = NotiUtil.newNotificationId();
                }
                // The runnable reads notificationId and pendingRequestCode at the moment it runs,
                // not when it was posted.
                Notification notification = buildNotification(alarmState,pendingRequestCode);
                NotificationManager notificationManager =
                        (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                notificationManager.notify(808, notification);
            }
        }, 3000);
    }
    /**
     * Restarts the repeating vibration when the screen turns off, first fetching a Vibrator if the
     * field is null.
     */
    public BroadcastReceiver screenOffReceiver = new BroadcastReceiver( ) {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                if (vibrateEnabled) {
                    if (vibrator== null ) {
                        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                    }
                    vibrate();
                }
            }
        }
    };
    /**
     * Maps the wake-up mode to its screen. Mode 0 and any unknown value open WakeByBtnActivity
     * with SINGLE_TOP and CLEAR_TOP, so a running instance is reused. Modes 1 and 2 open
     * WakeByShakeActivity and WakeByCalcActivity with NEW_TASK only. Each intent carries the
     * pending request code, hasSpecificDay and notificationId, plus week_list for weekly alarms.
     * NEW_TASK is needed because a service has no task to start an activity into.
     */
    public final Intent buildActivityIntent(int wakeupMode, int pendingRequestCode) {
        Intent intent;
        switch (wakeupMode) {
            case 0:
                intent = new Intent(this, WakeByBtnActivity.class);
                intent.putExtra("pending_request_code", pendingRequestCode);
                intent.putExtra("MESSAGE_FOR_HAS_SPECIFIC_DAY", hasSpecificDay);
                intent.putExtra("MESSAGE_FOR_NOTI_ID", notificationId);
                if (!hasSpecificDay)
                    intent.putIntegerArrayListExtra("week_list", weekDays);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
               return intent;
            case 1:
                intent = new Intent(this, WakeByShakeActivity.class);
                intent.putExtra("pending_request_code", pendingRequestCode);
                intent.putExtra("MESSAGE_FOR_HAS_SPECIFIC_DAY", hasSpecificDay);
                intent.putExtra("MESSAGE_FOR_NOTI_ID", notificationId);
                if (!hasSpecificDay)
                    intent.putIntegerArrayListExtra("week_list", weekDays);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                return  intent;
            case 2:
                intent = new Intent(this, WakeByCalcActivity.class);
                intent.putExtra("pending_request_code", pendingRequestCode);
                intent.putExtra("MESSAGE_FOR_HAS_SPECIFIC_DAY", hasSpecificDay);
                intent.putExtra("MESSAGE_FOR_NOTI_ID", notificationId);
                if (!hasSpecificDay)
                    intent.putIntegerArrayListExtra("week_list", weekDays);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                return intent;
            default:
                intent = new Intent(this, WakeByBtnActivity.class);
                intent.putExtra("pending_request_code", pendingRequestCode);
                intent.putExtra("MESSAGE_FOR_HAS_SPECIFIC_DAY", hasSpecificDay);
                intent.putExtra("MESSAGE_FOR_NOTI_ID", notificationId);
                if (!hasSpecificDay)
                    intent.putIntegerArrayListExtra("week_list", weekDays);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                return intent;
        }
    }
}
