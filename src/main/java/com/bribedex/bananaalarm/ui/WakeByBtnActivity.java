/*
 * Full-screen alarm screen shown over the lock screen until the user dismisses it. It identifies
 * the firing alarm by its pending request code, taken from the launch intent or from the bound
 * AlarmSoundService, and loads the matching AlarmSettingData. onStart binds the sound service, and
 * onStop reports state 0 and unbinds; onResume starts a clock that ticks once a second, and
 * onPause disposes it. dismissAlarm runs from the stop button or when the ad is opened: it stops
 * the sound, reschedules or switches off the alarm and opens FinalActivity. Back and the volume
 * keys are swallowed.
 */
package com.bribedex.bananaalarm.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.alarm.core.error.EmptyAlarmException;
import app.version.AlarmHelper;
import app.version.AppUtils;
import app.alarm.wakeup.WakeByBtnTimeChangeFilter;
import app.alarm.wakeup.WakeByBtnTimeFormatter;
import app.alarm.wakeup.WakeByBtnTimeSubscriber;

import androidx.appcompat.app.AppCompatActivity;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.bribedex.bananaalarm.R;
import com.bribedex.bananaalarm.model.AlarmSettingData;
import com.bribedex.bananaalarm.service.AlarmSoundService;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import app.alarm.store.Realm;

import io.realm.RealmQuery;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class WakeByBtnActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Static, so shared by all instances: true between onStart and onStop.
     */
    public static boolean isInForeground;
    public String tag = "WakeByBtnActivity";
    public String localeTag;
    public SimpleDateFormat timeFormat;
    public SimpleDateFormat dayFormat;
    /**
     * Points at the bound service once connected; onStop reports state through it.
     */
    public AlarmCallback alarmCallback;

    public AdView adView;
    /**
     * DEFAULT_VOLUME_UNSET serves as the "no code yet" marker; restoreAlarmState and dismissAlarm
     * also treat 0 that way.
     */
    public int pendingRequestCode = AlarmSoundService.DEFAULT_VOLUME_UNSET;
    public AlarmSoundService alarmService;
    public boolean isServiceBound;
    public Locale locale;
    public boolean hasSpecificDay;
    public Realm realm;
    public ArrayList<Integer> weekList;
    public AlarmSettingData alarmSetting;
    public Button stopButton;
    public TextView currentTimeText, currentDayText;
    public WakeByBtnActivity context;
    public CompositeDisposable disposables ;
    /**
     * isServiceBound becomes true only when the binder yields a non-null service, which also
     * becomes alarmCallback.
     */
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

            AlarmSoundService.ServiceBinder binder = (AlarmSoundService.ServiceBinder)service;
            alarmService = binder.owner;
            if (alarmService != null) {
                isServiceBound = true;
                alarmCallback = alarmService;
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName classname) {
            // Only the flag is cleared; alarmService keeps its last reference.
            isServiceBound = false;
        }
    };
    public String lastTimeText;

    public WakeByBtnActivity() {
        this.lastTimeText = "last_real_time";
    }

    /**
     * Static entry point that the ad listener uses to run dismissAlarm.
     */
    public static void requestDismiss(WakeByBtnActivity activity) {
        activity.dismissAlarm();
    }

    /**
     * Fallback for when the launch intent carries no extras: takes the code, specific-day flag and
     * week list from the service, but only while bound.
     */
    public final void restoreAlarmState() {
        if (this.isServiceBound) {
            // The service's code replaces the current one only if none arrived. If
            // pendingRequestCode is still DEFAULT_VOLUME_UNSET or 0 it is overwritten; any other
            // value is kept.
            if (alarmService != null && (this.pendingRequestCode == AlarmSoundService.DEFAULT_VOLUME_UNSET || this.pendingRequestCode == 0)) {
                this.pendingRequestCode = this.alarmService.pendingRequestCode;
            }
            this.hasSpecificDay = alarmService.hasSpecificDay;
            // A week list matters only for alarms without a specific day, which repeat and are
            // rescheduled in dismissAlarm.
            if (!this.hasSpecificDay) {
                this.weekList = alarmService.weekDays;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = new WeakReference<>(this).get();
        Intent activityCalledIntent = getIntent();

        if (activityCalledIntent != null) {
            Bundle bundle = activityCalledIntent.getExtras();
            if (bundle != null){
                // A missing extra leaves the marker, which dismissAlarm turns into
                // EmptyAlarmException unless the service can supply a code.
                this.pendingRequestCode = bundle.getInt("pending_request_code", AlarmSoundService.DEFAULT_VOLUME_UNSET);
                // getBoolean defaults to false, so an absent flag is treated as a repeating alarm
                // and the week list is read.
                this.hasSpecificDay = bundle.getBoolean("MESSAGE_FOR_HAS_SPECIFIC_DAY");
                if (!this.hasSpecificDay) {
                    this.weekList = bundle.getIntegerArrayList("week_list");
                }
            } else {
                restoreAlarmState();
            }
        } else {
            restoreAlarmState();
        }

        final Window window = getWindow();
        // These flags let the window appear above the keyguard, switch the screen on and keep it
        // on while the alarm shows.
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        realm = Realm.getDefaultInstance();
        realm.checkIfValid();
        RealmQuery<AlarmSettingData> query = new RealmQuery<>(realm, AlarmSettingData.class);
        query.equalTo("pendingRequestCode", this.pendingRequestCode);
        // findFirst yields null when no row has this code, for example while it is still the
        // marker; dismissAlarm repeats the lookup.
        this.alarmSetting = query.findFirst();
        disposables = new CompositeDisposable();
        //show alarm waking up screen
        setContentView(R.layout.activity_wakeup_by_btn);
        //prepare to stop alarm button
        stopButton = findViewById(R.id.btn_stop_alarm);
        // The button starts fully transparent and fades in over 1000 ms after a 200 ms delay;
        // setListener(null) clears any listener left on the view's shared animator.
        stopButton.setVisibility(View.GONE);
        stopButton.setAlpha(0f);
        stopButton.setVisibility(View.VISIBLE);
        stopButton.animate()
                .alpha(1f)
                .setStartDelay(200)
                .setDuration(1000)
                .setListener(null);
        stopButton.setOnClickListener(context);
        //prepare to realtime widget
        currentTimeText = findViewById(R.id.text_show_current_time_for_btn_stop);
        currentDayText = findViewById(R.id.text_show_current_day_for_btn_stop);

        //prepare to date & day format
        this.localeTag = AppUtils.getCurrentLanguage();
        this.locale = AppUtils.localeForLanguage(localeTag);
        // "a hh:mm" puts the AM/PM marker first, so 19:05 in an English locale shows as "PM
        // 07:05".
        this.timeFormat = new SimpleDateFormat("a hh:mm", locale);
        this.dayFormat = new SimpleDateFormat(AppUtils.getDatePattern(localeTag), locale);

        ImageView centerBanana = findViewById(R.id.img_center_banana);
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.bounce);
        centerBanana.startAnimation(anim);

        adView = new WeakReference<>((AdView) findViewById(R.id.adView)).get();
        // The ad stays hidden at alpha 0 until onAdLoaded fades it in over 300 ms.
        adView.setVisibility(View.GONE);
        adView.setAlpha(0f);

        AdRequest.Builder builder = new AdRequest.Builder();
        String[] testDevices = getResources().getStringArray(R.array.test_devices);
        for (String device : testDevices) {
            builder.addTestDevice(device);
        }
        final AdRequest request = builder.build();
        adView.loadAd(request);
        AdListener listener = new WeakReference<>(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Only these three error codes hide the view; any other code leaves its visibility
                // unchanged.
                if (errorCode == AdRequest.ERROR_CODE_NO_FILL ||
                        errorCode == AdRequest.ERROR_CODE_INTERNAL_ERROR ||
                        errorCode == AdRequest.ERROR_CODE_INVALID_REQUEST) {
                    adView.setVisibility(View.GONE);
                }
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdLoaded() {

                if (adView.getVisibility() == View.GONE) {
                    adView.setVisibility(View.VISIBLE);
                    adView.animate()
                            .alpha(1f)
                            .setDuration(300)
                            .setListener(null);
                }
                super.onAdLoaded();
            }

            @Override
            public void onAdOpened() {
                // Opening the ad counts as dismissing the alarm, the same as pressing the stop
                // button.
                WakeByBtnActivity.requestDismiss(WakeByBtnActivity.this);
                super.onAdOpened();
            }
        }).get();
        adView.setAdListener(listener);

    }

    @Override
    public void onBackPressed() {

        // super.onBackPressed is never called, so Back only shows a toast. isDestroyed exists only
        // from API 17, hence the version split.
        if (this.isFinishing() == false) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (isDestroyed() == false)
                    Toast.makeText(context, getString(R.string.strictly_by_alarm_btn), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, getString(R.string.strictly_by_alarm_btn), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onClick(View view) {
        dismissAlarm();
    }

    /**
     * Resolves alarmSetting, stops and unbinds the sound service, then reschedules a repeating
     * alarm or switches off a one-shot one, and finally opens FinalActivity. Any
     * EmptyAlarmException still stops the sound and opens FinalActivity, marked with an extra.
     */
    public final void dismissAlarm() {
        try {
            // The lookup in onCreate may have found nothing, so it is retried here with the best
            // code now available.
            if (this.alarmSetting == null) {
                if (isServiceBound) {
                    // Same rule as in restoreAlarmState: the service's code wins only over the
                    // marker or 0.
                    if (alarmService != null &&
                            (this.pendingRequestCode == AlarmSoundService.DEFAULT_VOLUME_UNSET || this.pendingRequestCode == 0)) {
                        this.pendingRequestCode = this.alarmService.pendingRequestCode;
                    }
                    // Reopened if onDestroy has already closed and cleared it.
                    if (this.realm == null) this.realm = Realm.getDefaultInstance();
                    this.realm.checkIfValid();
                    RealmQuery<AlarmSettingData> query = new RealmQuery<>(this.realm, AlarmSettingData.class);
                    query.equalTo("pendingRequestCode", this.pendingRequestCode);
                    this.alarmSetting = query.findFirst();
                } else {
                    // Unbound with no code means there is nothing to query, so control passes to
                    // the catch block.
                    if (this.pendingRequestCode == AlarmSoundService.DEFAULT_VOLUME_UNSET) {
                        throw new EmptyAlarmException("pendingRequestCode is NO_PENDING_CODE_CAME@WakeByBtnActivity");
                    } else {
                        if (this.realm == null)
                            this.realm = Realm.getDefaultInstance();
                        this.realm.checkIfValid();
                        RealmQuery<AlarmSettingData> query = new RealmQuery<>(this.realm, AlarmSettingData.class);
                        query.equalTo("pendingRequestCode", this.pendingRequestCode);
                        this.alarmSetting = query.findFirst();
                    }
                }
            }

            // Also covers a query that ran but matched no row.
            if (this.alarmSetting == null) {
                throw new EmptyAlarmException("pendingRequestCode is NO_PENDING_CODE_CAME@WakeByBtnActivity");
            }

            Intent intentStopService = new Intent(context, AlarmSoundService.class);
            // A service that is both started and bound ends only once it is stopped and every
            // client has unbound, so both steps are taken.
            stopService(intentStopService);

            if (this.isServiceBound) {
                this.unbindAlarmService();
            }

            // Repeating alarm: the current registration is cancelled and the next one is scheduled
            // from weekList. weekList is rebuilt from the stored setting when neither the intent
            // nor the service supplied it.
            if (!this.alarmSetting.hasSpecificDay()) {
                AlarmHelper.cancelAlarm(context, this.alarmSetting.getPendingRequestCode());
                if (this.weekList == null) {
                    weekList = AlarmHelper.getSelectedDays(this.alarmSetting);
                }
                AlarmHelper.scheduleAlarm(context, this.alarmSetting, this.weekList, true);
            } else {
                // Switching the alarm off, saving it with copyToRealmOrUpdate and cancelling its
                // registration all run inside one executeTransaction block.
                this.realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm transactionRealm) {
                        alarmSetting.setAlarmOn(false);
                        transactionRealm.copyToRealmOrUpdate(alarmSetting);
                        AlarmHelper.cancelAlarm(context, alarmSetting.getPendingRequestCode());
                    }
                });
            }

            Intent intentFinal = new Intent(context, FinalActivity.class);
            // NEW_TASK, CLEAR_TOP and SINGLE_TOP reuse an existing FinalActivity at the top of the
            // task rather than stacking another.
            intentFinal.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            this.startActivity(intentFinal);
            if (!this.isFinishing()) this.finish();

        } catch (EmptyAlarmException afex) {
            // The failure is reported to Crashlytics, but the user still leaves the alarm screen
            // with the sound stopped.
            Crashlytics.logException(afex);
            afex.printStackTrace();

            Intent stopIntent = new Intent(context, AlarmSoundService.class);
            stopService(stopIntent);

            if (isServiceBound) {
                this.unbindAlarmService();
            }

            Intent intentFinal = new Intent(context, FinalActivity.class);
            intentFinal.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intentFinal.putExtra("intent_no_pending_requestcode_came", true);
            this.startActivity(intentFinal);
            if (!this.isFinishing()) this.finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The ad view is detached from its parent before destroy; the cast requires that parent to
        // be a ViewGroup.
        if (this.adView != null) {
            ((ViewGroup) this.adView.getParent()).removeView(this.adView);
            this.adView.destroy();
        }
        if (this.stopButton != null) {
            stopButton = null;
        }
        if (this.currentTimeText != null) {
            currentTimeText = null;
        }
        if (this.currentDayText != null) {
            currentDayText = null;
        }

        if (this.disposables != null) {
            this.disposables.dispose();
            this.disposables = null;
        }
        // Closing releases the instance obtained from getDefaultInstance in onCreate or
        // dismissAlarm.
        if (this.realm != null) {
            this.realm.close();
            this.realm = null;
        }
        if (this.weekList != null) {
            this.weekList = null;
        }
        if (this.alarmSetting != null) {
            this.alarmSetting = null;
        }
        if (this.alarmCallback != null) {
            this.alarmCallback = null;
        }
        if (this.context != null) {
            this.context = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys cannot silence the alarm
        switch (keyCode) {
            // Returning true consumes them.
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                return true;
            // Keys other than the volume keys keep their default handling.
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the clock; onResume starts a new one.
        if (this.disposables != null) {
            this.disposables.dispose();
            this.disposables = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPause and onDestroy null disposables. The check keeps the add below from failing.
        if(this.disposables == null){
            this.disposables = new CompositeDisposable();
        }

        // localeTag is normally set in onCreate; an empty tag is looked up again, and the formats
        // below are rebuilt only if they are missing.
        if(this.localeTag.isEmpty()){
            this.localeTag = AppUtils.getCurrentLanguage();
        }
        if(this.locale == null) {
            this.locale = AppUtils.localeForLanguage(this.localeTag);
        }
        if(this.timeFormat == null) {
            this.timeFormat = new SimpleDateFormat("a hh:mm", this.locale);
        }
        if(this.dayFormat == null) {
            this.dayFormat = new SimpleDateFormat(AppUtils.getDatePattern(this.localeTag), this.locale);
        }

        final SimpleDateFormat timeFormatter = this.timeFormat;
        final SimpleDateFormat dayFormatter = this.dayFormat;
        // interval emits at once and then every second. Each tick is turned into text by
        // WakeByBtnTimeFormatter and passed through WakeByBtnTimeChangeFilter; the timing runs on
        // a new thread and results are delivered on the main thread, where the views may be
        // touched.
        Flowable wakeByBtn = Flowable.interval(0L, 1L, TimeUnit.SECONDS)
                .flatMap(new WakeByBtnTimeFormatter(WakeByBtnActivity.this, timeFormatter, dayFormatter))
                .filter(new WakeByBtnTimeChangeFilter(WakeByBtnActivity.this))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
        WakeByBtnTimeSubscriber subscriber = new WakeByBtnTimeSubscriber(this);
        wakeByBtn.subscribe(subscriber);
        // Added to disposables so onPause and onDestroy stop it.
        disposables.add(subscriber);
    }

    @Override
    public void onStart() {
        super.onStart();
        isInForeground = true;
        // BIND_AUTO_CREATE creates the service if it is not running; binding is skipped when a
        // connection already exists.
        if (!this.isServiceBound) {
            Intent intent = new Intent(context, AlarmSoundService.class);
            bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        isInForeground = false;
        if (this.isServiceBound) {
            // The service receives state 0 through AlarmCallback each time the screen stops while
            // bound, just before the unbind.
            this.alarmCallback.setAlarmState(0);
            this.unbindAlarmService();
        }
    }

    /**
     * onServiceDisconnected is not called for a normal unbind, so the flag is cleared here by
     * hand.
     */
    public final void unbindAlarmService() {
        unbindService(this.serviceConnection);
        this.isServiceBound = false;
    }

    /**
     * Implemented by AlarmSoundService, since the bound service is assigned to alarmCallback; it
     * lets the activity pass a state value to the service.
     */
    public interface AlarmCallback {
        void setAlarmState(int state);
    }

}
