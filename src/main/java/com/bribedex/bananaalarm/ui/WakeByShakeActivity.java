/*
 * Runs the full-screen alarm screen that is dismissed only by shaking the phone: accelerometer
 * events are turned into a g-force value, strong shakes count down a displayed number, and the
 * last one calls dismissAlarm. The activity binds to AlarmSoundService in onStart and unbinds in
 * onStop, and uses the bound service as a fallback source for the alarm's request code and repeat
 * days. A one-second Rx clock started in onResume and disposed in onPause updates the time and day
 * text. dismissAlarm looks up the AlarmSettingData row in Realm, stops the sound service,
 * reschedules or switches off the alarm, then opens FinalActivity and finishes.
 */
package com.bribedex.bananaalarm.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.alarm.core.error.EmptyAlarmException;
import app.version.AlarmHelper;
import app.version.AppUtils;
import app.alarm.wakeup.ShakeClockFormatter;
import app.alarm.wakeup.ShakeClockSubscriber;
import app.alarm.wakeup.ShakeTimeChangeFilter;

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

public class WakeByShakeActivity extends AppCompatActivity implements SensorEventListener {

    public static final String	TAG = WakeByShakeActivity.class.getSimpleName();

    public WakeByShakeActivity activity;
    public Toast					toast;
    public AdView adView;

    public CompositeDisposable disposables;
    public SimpleDateFormat timeFormat;
    public SimpleDateFormat dayFormat;
    public TextView shakeText;
    public TextView dayText;
    public TextView timeText;
    public ImageView bananaImage;

    public Locale locale;
    public String language;


    // 디스크 데이터 불러오기
    public AlarmSettingData alarmSetting;
    public Realm realm;
    public ArrayList<Integer> weekList;
    public boolean 	hasSpecificDay;

    public int 	shakeCount;
    /**
     * Countdown of counted shakes; onSensorChanged decrements it and dismisses the alarm only once
     * it has already reached 0, so 11 counted shakes are needed from the starting value of 10.
     */
    public int 	shakesLeft = 10;

    public long	lastShakeTime;
    public SensorManager 			sensorManager;
    public Sensor 	accelerometer;

    /**
     * Static flag set true in onStart and false in onStop, so it tracks whether an instance is
     * currently started.
     */
    public static boolean isInForeground = false;

    // service
    public AlarmSoundService 			alarmService;
    public boolean 					isServiceBound;
    public WakeByBtnActivity.AlarmCallback 			alarmCallback;
    public String				lastTimeText = "last_real_time";
    /**
     * Request code used as the Realm lookup key; the DEFAULT_VOLUME_UNSET value marks that no code
     * has arrived yet, and loadRequestCodeFromService replaces it (or 0) with the service's code.
     */
    public int 						pendingRequestCode = AlarmSoundService.DEFAULT_VOLUME_UNSET;

    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            AlarmSoundService.LocalBinder localBinder = (AlarmSoundService.LocalBinder) binder;
            AlarmSoundService service = localBinder.getService();
            alarmService = service;
            if (service != null) {
                isServiceBound = true;
                alarmCallback = service;
                loadRequestCodeFromService();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            isServiceBound = false;
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        activity = new WeakReference<>(this).get();

        // 인텐트에서 Extra에 담아둔 알람에 필요한 데이터를 불러옴
        Intent intent = getIntent();

        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if(bundle != null) {
                // Extras take priority over the service; weekList is read only for repeating
                // alarms, so it stays null when the alarm has a specific day.
                this.pendingRequestCode = bundle.getInt("pending_request_code", AlarmSoundService.DEFAULT_VOLUME_UNSET);
                this.hasSpecificDay = bundle.getBoolean("MESSAGE_FOR_HAS_SPECIFIC_DAY");
                if (!hasSpecificDay) {
                    this.weekList = bundle.getIntegerArrayList("week_list");
                }


            } else {
                // With no extras the state comes from the service, but restoreAlarmState copies
                // anything only when the service is already bound; otherwise the fields keep their
                // defaults and the request code can still be filled later in onServiceConnected.
                restoreAlarmState();
            }
        } else {
            this.restoreAlarmState();
        }


        // 잠금화면 위에 표시하고 화면을 켜둠
        final Window window = getWindow();
        // These flags let the alarm screen appear over the lock screen, turn the display on and
        // keep it on while the user shakes.
        window.addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                        | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
        );
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // shake data
        sensorManager = (SensorManager)getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

        // The Realm instance opened here is kept for dismissAlarm and closed in onDestroy;
        // findFirst may return null if no row matches the request code, and dismissAlarm repeats
        // the lookup in that case.
        this.realm = Realm.getDefaultInstance();
        this.realm.checkIfValid();
        RealmQuery<AlarmSettingData> query = new RealmQuery<>(this.realm, AlarmSettingData.class);
        query.equalTo("pendingRequestCode", pendingRequestCode);
        alarmSetting = query.findFirst();

        disposables = new CompositeDisposable();

        setContentView(R.layout.activity_wakeup_by_shake);

        // A single Toast is created and reused by onSensorChanged through setText, so repeated
        // weak shakes update one message instead of stacking new toasts.
        toast = Toast.makeText(this.activity, getString(R.string.text_shake_harder), Toast.LENGTH_SHORT);
        shakeText = findViewById(R.id.text_to_shake);
        dayText = findViewById(R.id.text_show_current_day_for_shake);
        timeText = findViewById(R.id.text_show_current_time_for_shake);


        language = AppUtils.getCurrentLanguage();
        locale = AppUtils.localeForLanguage(language);
        // Pattern gives the AM/PM marker followed by 12-hour time, for example "PM 07:05" with an
        // English locale; the day pattern depends on the current language.
        timeFormat = new SimpleDateFormat("a hh:mm", locale);
        dayFormat = new SimpleDateFormat(AppUtils.getDatePattern(language), locale);
        bananaImage = findViewById(R.id.img_shaking_banana);
        Animation bounceAnimation = AnimationUtils.loadAnimation(activity, R.anim.bounce);

        bananaImage.startAnimation(bounceAnimation);

        // AdMob 초기화
        adView = new WeakReference<>((AdView)findViewById(R.id.adView)).get();
        // The ad view starts hidden and fully transparent; onAdLoaded later reveals it and fades
        // it in.
        adView.setVisibility(View.GONE);
        // 광고보이게 애니메이션 처리
        adView.setAlpha(0f);

        AdRequest.Builder adBuilder = new AdRequest.Builder();

        // Every id in the test_devices string array is registered as a test device on the request.
        String[] testDevices = getResources().getStringArray(R.array.test_devices);
        for (String deviceId : testDevices)
        {
            adBuilder.addTestDevice(deviceId);
        }

        AdRequest adRequest = adBuilder.build();
        adView.loadAd(adRequest);
        AdListener adListener = new WeakReference<>(new AdListener(){
            @Override
            public  void onAdFailedToLoad(int errorCode) {
                // For no-fill, invalid-request and internal errors the ad area is kept hidden;
                // other error codes leave visibility unchanged.
                if (errorCode == AdRequest.ERROR_CODE_NO_FILL      // = 3
                        || errorCode == AdRequest.ERROR_CODE_INVALID_REQUEST    // = 1
                        || errorCode == AdRequest.ERROR_CODE_INTERNAL_ERROR) {  // = 0
                    // 광고가 로딩 실패 했을때는 광고뷰 공간 안보이게
                    adView.setVisibility(View.GONE);


                }
                super.onAdFailedToLoad(errorCode);
            }
            @Override public void onAdLoaded() {
                // 광고가 로딩 성공 했을때는 광고뷰 공간이 보이게
                if (adView.getVisibility() == View.GONE) {
                    adView.setVisibility(View.VISIBLE);
                    adView.animate().alpha(1f).setDuration(300).setListener(null);
                }
                super.onAdLoaded();
            }
            @Override public void onAdOpened() {

                // Opening the ad dismisses the alarm through the same path as the final shake.
                dismissAlarmFromAd(WakeByShakeActivity.this);

                super.onAdOpened();
            }
        }).get();
        adView.setAdListener(adListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with registerListener in onResume, so shakes are not counted while the screen is
        // paused.
        sensorManager.unregisterListener(activity);
        // Stops the clock; onResume starts a new one.
        if (disposables != null) {
            disposables.dispose();
            disposables = null;
        }
    }

    // 1초마다 업데이트되는 타이머 객체 생성
    @Override
    public void onResume() {
        super.onResume();

        // Restores the locale and formatters if any were cleared, so the clock pipeline below
        // always gets non-null formats.
        if(language.isEmpty()) {
            language = AppUtils.getCurrentLanguage();
        }
        if(locale == null) {
            locale = AppUtils.localeForLanguage(language);
        }
        if(timeFormat == null) {
            timeFormat = new SimpleDateFormat("a hh:mm", locale);
        }
        if(dayFormat == null) {
            dayFormat = new SimpleDateFormat(AppUtils.getDatePattern(language), locale);
        }


        // onPause disposes and nulls the container, so a fresh one is needed on each resume.
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        SimpleDateFormat localeTimeFormat = this.timeFormat;
        SimpleDateFormat localeDayFormat = this.dayFormat;
        // Ticks start immediately and then every second; each tick is formatted with the time and
        // day formats, passed through ShakeTimeChangeFilter, produced on the io scheduler and
        // delivered on the main thread, where ShakeClockSubscriber receives it.
        Flowable clockTimer = Flowable.interval(0L, 1L, TimeUnit.SECONDS)
                .flatMap(new ShakeClockFormatter(this, localeTimeFormat, localeDayFormat))
                .filter(new ShakeTimeChangeFilter(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        ShakeClockSubscriber clockSubscriber = new ShakeClockSubscriber(this);
        clockTimer.subscribe(clockSubscriber);
        // Adding the subscriber to disposables is what lets onPause stop the clock.
        disposables.add(clockSubscriber);

        // SENSOR_DELAY_NORMAL is enough because only peaks above 1.3 g and 2.7 g matter.
        sensorManager.registerListener(activity, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);

    }

    // ----------------    accel ----------------------------------
    @Override
    public void onSensorChanged(SensorEvent event)
    {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER)
        {
            final float x = event.values[0];
            final float y = event.values[1];
            final float z = event.values[2];

            final float SENSORS_GRAVITY_EARTH = (float) 9.80665;
            // Dividing by standard gravity expresses each axis in g, so a phone lying still reads
            // about 1 overall.
            final float gX = x / SENSORS_GRAVITY_EARTH;
            final float gY = y / SENSORS_GRAVITY_EARTH;
            final float gZ = z / SENSORS_GRAVITY_EARTH;

            // gForce will be close to 1 when there is no movement.
            float f = gX * gX + gY * gY + gZ * gZ;

            // Magnitude of the acceleration vector in g; for example readings of (0, 0, 29.4) m/s²
            // give about 3.0 g and count as a shake.
            double gForce = (float) Math.sqrt(f);
            // 가볍게 움직일때 애니메이션
            if (gForce > 1.3){
                Animation bounceAnimationAlways = AnimationUtils.loadAnimation(activity, R.anim.shake3);
                bananaImage.startAnimation(bounceAnimationAlways);
            }
            // gForce > 2.7이면 흔든 횟수로 센다
            if (gForce > 2.7f)
            {
                long now = System.currentTimeMillis();

                // ignore shake events too close to each other (500ms)
                if (lastShakeTime + 500 > now)
                {
                    return;
                }
                lastShakeTime = now;
                ++shakeCount;

                // The text shows the remaining count before the decrement: the first counted shake
                // turns 10 into 9 and shows "10", the tenth shows "1", and the eleventh, with
                // shakesLeft already 0, calls dismissAlarm.
                if (shakesLeft > 0) {
                    shakesLeft--;
                    shakeText.setText(String.valueOf(shakesLeft + 1));
                } else if(shakesLeft == 0){
                    dismissAlarm();
                }

            } else {
                // gForce가 2.7을 넘지 못하면 Toast Warning
                if (gForce > 1.3
                        && gForce <= 2.7f
                        && toast != null
                        && !this.isFinishing())
                {

                    // The toast is shown only while the activity is not finishing, and on API 17
                    // and above also not destroyed, because isDestroyed exists only from that
                    // level.
                    toast.setText(this.getString(R.string.text_shake_harder));
                    if(!this.isFinishing()) {
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            if (!this.isDestroyed()) {
                                toast.show();
                            }
                        } else {
                            toast.show();
                        }
                    }
                }
            }




        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    // ---------------- end of accel ----------------------------------


    @Override
    public void onDestroy() {

        super.onDestroy();

        // for ad
        if (adView != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
            adView.destroy();
        }

        // Views, sensor references, the Realm instance and the toast are released here; the Realm
        // close must happen after any transaction in dismissAlarm, which runs before finish.
        if (sensorManager != null) {
            sensorManager = null;
        }
        if (accelerometer != null) {
            accelerometer = null;
        }

        if (shakeText != null) {
            shakeText = null;
        }
        if (dayText != null) {
            dayText = null;
        }
        if (timeText != null) {
            timeText = null;
        }
        if (bananaImage != null) {
            bananaImage = null;
        }
        if (realm != null){
            realm.close();
            realm = null;
        }
        if (weekList != null){
            weekList = null;
        }
        if (alarmSetting != null){
            alarmSetting = null;
        }
        // cancel removes a shake-harder toast still on screen when the activity goes away.
        if (toast != null) {
            toast.cancel();
            toast = null;
        }

        // The callback points at the service, so it is dropped to avoid holding it after
        // destruction.
        alarmCallback = null;

        // 구독 해지
        if(disposables != null) {
            disposables.dispose();
            disposables = null;
        }

        if (activity != null) {
            activity = null;
        }
    }

    // 흔들어야만 알람이 꺼지므로 뒤로가기 불가
    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so Back cannot close the alarm; it only shows a
        // reminder while the activity is not finishing.
        if(!this.isFinishing()) {
            Toast.makeText(activity, getString(R.string.strictly_by_shake), Toast.LENGTH_SHORT).show();
        }

    }

    // disable volume keys(up to increase volume and down to decrease volume)
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Returning true consumes both volume keys, so they cannot lower the alarm volume.
        if ((keyCode == KeyEvent.KEYCODE_VOLUME_UP) || (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN))
        {
            // these keys have been handled. no further action necessary
            return true;
        }
        // let the system handle all other key events
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStart() {
        super.onStart();
        isInForeground = true;
        // Binding happens on each start unless still bound; onStop unbinds, so each started period
        // has at most one binding.
        if(!this.isServiceBound) {
            Intent intent = new Intent(activity, AlarmSoundService.class);
            bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        isInForeground = false;

        if(this.isServiceBound) {
            // Before unbinding, the service is told state 1 through the callback; this runs only
            // while bound, since alarmCallback is set only on connection.
            alarmCallback.setAlarmState(1);
            unbindAlarmService();
        }
    }

    // 인텐트로 데이터를 받지 못했을 때 연결된 서비스에서 알람 정보를 가져옴
    public final void restoreAlarmState() {
        // Acts only when the service is bound and present; it takes the request code, the
        // specific-day flag and, for repeating alarms, the week days from the service.
        if (isServiceBound && alarmService != null) {
            loadRequestCodeFromService();
            AlarmSoundService service = alarmService;
            hasSpecificDay = service.hasSpecificDay;
            if (!hasSpecificDay) {
                weekList = service.weekDays;
            }
        }
    }

    public final void loadRequestCodeFromService() {
        if (alarmService != null) {
            int requestCode = pendingRequestCode;
            // The service's code is used only when the activity has none, either the unset marker
            // or 0; a code received from the intent is never overwritten.
            if (requestCode == AlarmSoundService.DEFAULT_VOLUME_UNSET || requestCode == 0) {
                pendingRequestCode = alarmService.pendingRequestCode;
            }
        }
    }

    public final void unbindAlarmService() {
        // unbindService is called only when isServiceBound is true, and the flag is cleared right
        // after so a second call is skipped.
        unbindService(serviceConnection);
        isServiceBound = false;
    }

    public final void dismissAlarm() {
        // The deleted-alarm toast is guarded like the shake toast so it is not shown from a
        // finishing or destroyed activity.
        if(!isFinishing()) {
            if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (!isDestroyed()) {
                    Toast.makeText(activity, getString(R.string.alarm_deleted), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(activity, getString(R.string.alarm_deleted), Toast.LENGTH_SHORT).show();
            }
        }

        // If the row was not found in onCreate, the lookup is retried: when bound the request code
        // is first refreshed from the service; when not bound, the unset marker throws at once
        // because there is nothing to query.
        try {

            // 일단 액티비티 쪽 값부터 살펴본다.
            if (alarmSetting == null) {
                // nothing to work with!
                if(this.isServiceBound) {
                    this.loadRequestCodeFromService();
                    if (this.realm == null) {
                        this.realm = Realm.getDefaultInstance();
                    }
                    this.realm.checkIfValid();
                    RealmQuery<AlarmSettingData> query = new RealmQuery<>(this.realm, AlarmSettingData.class);
                    query.equalTo("pendingRequestCode", pendingRequestCode);
                    alarmSetting = query.findFirst();
                } else {
                    if(pendingRequestCode == AlarmSoundService.DEFAULT_VOLUME_UNSET) {
                        throw new EmptyAlarmException("pendingRequestCode is NO_PENDING_CODE_CAME@WakeByShakeActivity");
                    }
                    if (this.realm == null) {
                        this.realm = Realm.getDefaultInstance();
                    }
                    this.realm.checkIfValid();
                    RealmQuery<AlarmSettingData> query = new RealmQuery<>(this.realm, AlarmSettingData.class);
                    query.equalTo("pendingRequestCode", pendingRequestCode);
                    alarmSetting = query.findFirst();
                }
            }
            // 그래도 일단없으면 끝냄
            if(alarmSetting == null) {
                // Both paths can still leave no matching row, in which case the catch block ends
                // the alarm without touching any schedule.
                throw new EmptyAlarmException("pendingRequestCode is NO_PENDING_CODE_CAME@WakeByShakeActivity");
            }

            // The sound service is stopped and unbound before rescheduling, so the alarm stops
            // ringing even if scheduling takes time.
            stopService(new Intent(activity, AlarmSoundService.class));
            if(this.isServiceBound) {
                this.unbindAlarmService();
            }

            // 반복 알람이면 다음 알람을 다시 예약
            if (!alarmSetting.hasSpecificDay()) {

                // A repeating alarm has its current pending alarm cancelled and then scheduled
                // again on its week days; if no week list came from extras or the service, it is
                // derived from the stored setting.
                AlarmHelper.cancelAlarm(this.activity, alarmSetting.getPendingRequestCode());
                if(weekList == null) {
                    weekList = AlarmHelper.getSelectedDays(alarmSetting);
                }
                AlarmHelper.scheduleAlarm(this.activity, alarmSetting, weekList, true);

            } else  {  // 특정한 해당 요일

                // A one-off alarm is switched off inside the callback passed to
                // realm.executeTransaction, and its pending alarm is cancelled there too.
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        // The setting is changed and written inside the transaction, because Realm
                        // requires writes to happen inside one.
                        alarmSetting.setAlarmOn(false);
                        realm.copyToRealmOrUpdate(alarmSetting);
                        AlarmHelper.cancelAlarm(activity, alarmSetting.getPendingRequestCode());
                    }
                });

            }

            // NEW_TASK, CLEAR_TOP and SINGLE_TOP reuse an existing FinalActivity instead of
            // stacking another one on top of this screen.
            Intent showFinalIntent = new Intent(activity, FinalActivity.class);
            showFinalIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(showFinalIntent);

            if(!this.isFinishing()) {
                finish();
            }
        } catch (EmptyAlarmException e) {
            // The failure is reported to Crashlytics, and the sound is still stopped and the
            // screen replaced, so the user is never left with a ringing alarm.
            Crashlytics.logException(e);
            e.printStackTrace();
            stopService(new Intent(activity, AlarmSoundService.class));
            if(this.isServiceBound) {
                this.unbindAlarmService();
            }
            Intent showFinalIntent = new Intent(activity, FinalActivity.class);
            showFinalIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // This extra tells FinalActivity that the alarm ended without a known request code.
            showFinalIntent.putExtra("intent_no_pending_requestcode_came", true);
            startActivity(showFinalIntent);
            if(!WakeByShakeActivity.this.isFinishing()) {
                finish();
            }
        }

    }

    public static void dismissAlarmFromAd(WakeByShakeActivity s) {
        // Static entry point used by the ad listener, which delegates to the given instance's
        // dismissAlarm.
        s.dismissAlarm();
    }
}
