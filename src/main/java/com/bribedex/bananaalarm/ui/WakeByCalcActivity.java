/*
 * Runs an alarm-dismissal screen that shows over the lock screen, poses a random addition or
 * subtraction question with three tappable answers, and stops the alarm only when the correct
 * answer is chosen. onCreate reads the alarm's request code and repeat days from the launching
 * intent, looks up the matching AlarmSettingData in Realm, builds the question and answers, and
 * starts a banner ad load. onStart binds AlarmSoundService and onStop unbinds it, while onResume
 * starts a once-per-second clock stream that onPause disposes. A correct answer stops the sound
 * service, either reschedules a repeating alarm or runs CalcAlarmCanceller in a Realm transaction
 * for a specific-day alarm, then opens FinalActivity and finishes.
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
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.alarm.wakeup.CalcAlarmCanceller;
import app.alarm.wakeup.CalcClockFormatter;
import app.alarm.wakeup.CalcTimeChangeFilter;
import app.alarm.wakeup.WakeByCalcTimeSubscriber;
import app.alarm.core.error.EmptyAlarmException;
import app.version.AlarmHelper;
import app.version.AppUtils;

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
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class WakeByCalcActivity extends AppCompatActivity implements View.OnClickListener {

    public String tag = WakeByCalcActivity.class.getSimpleName();
    public String lastTimeText = "last_real_time";

    /**
     * Set to this activity in onCreate and used as the Context for toasts, intents, animations and
     * as the click listener of the three choice frames; cleared in onDestroy.
     */
    public WakeByCalcActivity activity;

    // online ad
    public AdView adView;

    /**
     * Opened in onCreate, reopened lazily by onChoiceSelected if it was cleared, and closed in
     * onDestroy.
     */
    public Realm realm;
    /**
     * Holds the clock subscription; onResume recreates it when null, and onPause and onDestroy
     * dispose and null it.
     */
    public CompositeDisposable disposables;

    /**
     * Both formats are built in onCreate and rebuilt in onResume only if they are null, then
     * handed to the clock stream.
     */
    public SimpleDateFormat timeFormat;
    public SimpleDateFormat dateFormat;
    public String localeTag;
    public Locale locale;

    /**
     * Repeat days of the alarm, filled only when hasSpecificDay is false; used to reschedule after
     * a correct answer, and derived from the setting with AlarmHelper.getSelectedDays if still
     * null then.
     */
    public ArrayList<Integer> weekList;

    public TextView currentTimeText;
    public TextView currentDayText;
    public TextView mathText;
    public TextView choiceFirstText;
    public TextView choiceSecondText;
    public TextView choiceThirdText;
    public FrameLayout choiceFirstFrame;
    public FrameLayout choiceSecondFrame;
    public FrameLayout choiceThirdFrame;

    /**
     * Question state; pickChoice reads firstOperand, correctAnswer and decoyAnswerOne to move
     * picks off them, so these must be assigned in the order onCreate uses.
     */
    public int firstOperand;
    public int secondOperand;
    public boolean isPlus;
    public int correctAnswer;
    public int decoyAnswerOne;
    public int decoyAnswerTwo;

    public boolean hasSpecificDay;

    /**
     * Static, so it is shared by every instance: true between onStart and onStop.
     */
    public static boolean isVisible;

    public AlarmSettingData alarmSetting;
    /**
     * Starts at the AlarmSoundService.DEFAULT_VOLUME_UNSET sentinel until an intent extra or the
     * bound service supplies the real code; a value of 0 is also treated as not yet known.
     */
    public int pendingRequestCode = AlarmSoundService.DEFAULT_VOLUME_UNSET;

    public boolean isServiceBound;
    public AlarmSoundService alarmService;
    public WakeByBtnActivity.AlarmCallback alarmStopListener;

    /**
     * Slot 0, 1 or 2 holding the correct answer, matching the indices onClick passes to
     * onChoiceSelected.
     */
    public int correctChoiceIndex;

    /**
     * Tracks the binding made in onStart; isServiceBound is true only after a connection delivered
     * a non-null service.
     */
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            AlarmSoundService.ServiceBinder binder;

            // The binder is cast directly, so a binder of any other class would raise
            // ClassCastException here.
            binder = (AlarmSoundService.ServiceBinder) service;

            alarmService = binder.getService();

            if (alarmService != null) {

                isServiceBound = true;

                // The service itself serves as the stop callback; onStop calls setAlarmState on it
                // before unbinding.
                alarmStopListener = alarmService;
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only the flag is cleared; alarmService still points at the old service object.
            isServiceBound = false;
        }
    };

    /**
     * Copies the request code and day settings from the bound service; when the service is not yet
     * bound it does nothing and the fields keep their defaults.
     */
    public final void restoreFromService() {

        if (isServiceBound) {

            // being called at 'Intent' as 'extras' is null or 'intent' is null

            if (alarmService != null && (pendingRequestCode == AlarmSoundService.DEFAULT_VOLUME_UNSET || pendingRequestCode == 0)) {
                pendingRequestCode = alarmService.pendingRequestCode;
            }

            hasSpecificDay = alarmService.hasSpecificDay;

            // Repeat days are copied only for repeating alarms, mirroring how onCreate reads the
            // intent.
            if (!hasSpecificDay) {
                weekList = alarmService.weekDays;
            }
        }
    }

    /**
     * Returns an int from min to max inclusive: with min 10 and max 20, Math.random() times 11
     * lies in [0, 11), the cast gives 0 to 10, and adding 10 gives 10 to 20.
     */
    public final int randomInRange(final int min, final int max) {
        return (int) (Math.random() * (max - min + 1)) + min;
    }

    // flag 50 picks an operand, flag 51 picks a wrong answer choice
    public final int pickChoice(final int max, final int min,
                                final int flag) {

        int lowerBound;
        int upperBound;
        int intermediateNumber;

        // Example with correctAnswer 35: the first decoy call gives min 25, max 35, so bounds
        // 25..35; the second gives min 45, max 35, so randomInRange(45, 35) multiplies by -9,
        // truncates toward zero to -8..0, and yields 37..45.
        if (min < 10) {
            lowerBound = 10;
        } else {
            lowerBound = min;
        }

        if (max < 20) {
            upperBound = 20;
        } else {
            upperBound = max;
        }

        switch (flag) {

            // Operand picks: a value equal to firstOperand moves up by 9, so the second operand
            // can reach 109; for the first call firstOperand is still 0 and never matches.
            case 50:

                intermediateNumber = randomInRange(lowerBound, upperBound);

                if (intermediateNumber == firstOperand) {
                    intermediateNumber = intermediateNumber + 9;
                }

                break;

            // Answer picks: a value equal to correctAnswer moves by 7 when it also equals
            // decoyAnswerOne and by 4 otherwise; a value equal only to decoyAnswerOne moves by 5.
            // The shifted value is not tested again.
            case 51:

                intermediateNumber = randomInRange(lowerBound, upperBound);

                if (correctAnswer == intermediateNumber) {

                    if (intermediateNumber == decoyAnswerOne) {
                        intermediateNumber = intermediateNumber + 7;
                    } else {
                        intermediateNumber = intermediateNumber + 4;
                    }

                } else if (intermediateNumber == decoyAnswerOne) {
                    intermediateNumber = intermediateNumber + 5;
                }

                break;

            default:
                intermediateNumber = randomInRange(lowerBound, upperBound);
        }

        return intermediateNumber;
    }

    /**
     * Handles a tap on slot state. A match with correctChoiceIndex ends the alarm; any other slot
     * only shows a toast so the user can try again.
     */
    public final void onChoiceSelected(final int state) {

        Intent resultIntent;

        if (state == correctChoiceIndex) {

            if (!isFinishing()) {

                // isDestroyed needs API 17, so older devices skip that check and show a different
                // string.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {

                    if (!isDestroyed()) {
                        Toast.makeText(activity, getString(R.string.text_congrat_answer),
                                Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(activity, getString(R.string.strictly_by_alarm_btn),
                            Toast.LENGTH_SHORT).show();
                }
            }

            // Only EmptyAlarmException is caught below; any other exception from Realm or
            // AlarmHelper leaves this method.
            try {

                // make sure to get the reference of the setting
                if (alarmSetting == null) {

                    if (isServiceBound) {

                        // While bound, the service's code replaces a local code that is still
                        // unset or 0 before querying.
                        if (alarmService != null && (pendingRequestCode ==
                                AlarmSoundService.DEFAULT_VOLUME_UNSET || pendingRequestCode == 0)) {

                            pendingRequestCode = alarmService.pendingRequestCode;
                        }

                        if (realm == null) {

                            realm = Realm.getDefaultInstance();
                        }

                        realm.checkIfValid();

                        RealmQuery<AlarmSettingData> query = new RealmQuery<>(realm, AlarmSettingData.class);
                        query.equalTo("pendingRequestCode", pendingRequestCode);
                        alarmSetting = (AlarmSettingData) query.findFirst();

                    } else {

                        // Unbound with no code there is nothing to query, so the exception sends
                        // control to the catch block's fallback.
                        if (pendingRequestCode == AlarmSoundService.DEFAULT_VOLUME_UNSET) {
                            throw new EmptyAlarmException("pendingRequestCode is NO_PENDING_CODE_CAME@WakeByCalcActivity");
                        }

                        if (realm == null) {

                            realm = Realm.getDefaultInstance();
                        }

                        realm.checkIfValid();

                        RealmQuery<AlarmSettingData> query = new RealmQuery<>(realm, AlarmSettingData.class);
                        query.equalTo("pendingRequestCode", pendingRequestCode);
                        alarmSetting = (AlarmSettingData) query.findFirst();
                    }
                }

                // The service is stopped before unbinding; a started and bound service ends only
                // once it is stopped and has no bound clients.
                if (alarmSetting != null) {

                    stopService(new Intent(activity, AlarmSoundService.class));

                    if (isServiceBound) {
                        unbindAlarmService();
                    }

                    // Repeating alarm: the pending alarm is cancelled and then scheduled again for
                    // weekList, so it fires on the next selected day.
                    if (!alarmSetting.hasSpecificDay()) {

                        AlarmHelper.cancelAlarm(activity, alarmSetting.getPendingRequestCode());

                        if (weekList == null) {
                            weekList = AlarmHelper.getSelectedDays(alarmSetting);
                        }

                        AlarmHelper.scheduleAlarm(activity, alarmSetting, weekList, true);

                    } else {
                        // For an alarm on a specific day, this activity is handed to
                        // CalcAlarmCanceller through realm.executeTransaction instead of rescheduling.
                        realm.executeTransaction(new CalcAlarmCanceller(this));
                    }

                    // CLEAR_TOP and SINGLE_TOP reuse an existing FinalActivity on top of the
                    // stack, and NEW_TASK lets it start from a screen shown over the lock screen.
                    resultIntent = new Intent(activity, FinalActivity.class);
                    resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    resultIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(resultIntent);
                    if (!isFinishing()) {
                        finish();
                    }
                } else {
                    // No stored setting matches the code, so the same fallback as an unknown code
                    // is taken.
                    throw new EmptyAlarmException("pendingRequestCode is NO_PENDING_CODE_CAME@WakeByCalcActivity");
                }

            } catch (EmptyAlarmException e) {
                // Fallback path: the error is reported to Crashlytics, the sound is still stopped,
                // and FinalActivity receives the intent_no_pending_requestcode_came extra set to
                // true.
                Crashlytics.logException(e);
                e.printStackTrace();

                stopService(new Intent(activity, AlarmSoundService.class));

                if (isServiceBound) {
                    unbindAlarmService();
                }

                resultIntent = new Intent(activity, FinalActivity.class);
                resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                resultIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                resultIntent.putExtra("intent_no_pending_requestcode_came",
                        true);
                startActivity(resultIntent);
                if (!isFinishing()) {
                    finish();
                }
            }

        } else {

            if (!isFinishing()) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {

                    if (!isDestroyed()) {
                        Toast.makeText(activity, getString(R.string.text_wrong_answer),
                                Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(activity, getString(R.string.strictly_by_alarm_btn),
                            Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Clears the flag right after unbinding so onStop and onChoiceSelected do not unbind twice.
     */
    public final void unbindAlarmService() {
        unbindService(serviceConnection);
        isServiceBound = false;
    }

    @Override
    public void onBackPressed() {

        if (!isFinishing()) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {

                if (!isDestroyed()) {
                    Toast.makeText(activity, getString(R.string.strictly_by_alarm_btn),
                            Toast.LENGTH_SHORT).show();
                }

            } else {
                Toast.makeText(activity, getString(R.string.strictly_by_alarm_btn),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.frame_first_calc:

                onChoiceSelected(0);
                break;

            case R.id.frame_second_calc:

                onChoiceSelected(1);
                break;

            case R.id.frame_third_calc:

                onChoiceSelected(2);
                break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent;
        Bundle extras;

        AdRequest.Builder builder;
        AdRequest adRequest;

        WeakReference<AdListener> wrAdListener;
        AdListener adListener;

        // The WeakReference is read back at once, so this field holds a strong reference to this
        // activity.
        activity = new WeakReference<>(this).get();

        intent = getIntent();

        if (intent != null) {

            extras = intent.getExtras();

            if (extras != null) {
                // When the extra is absent the sentinel stays, which onChoiceSelected treats as an
                // unknown code.
                pendingRequestCode = extras.getInt("pending_request_code",
                        AlarmSoundService.DEFAULT_VOLUME_UNSET);

                // getBoolean defaults to false, so a missing extra is treated as a repeating alarm
                // and week_list is read.
                hasSpecificDay = extras.getBoolean("MESSAGE_FOR_HAS_SPECIFIC_DAY");

                if (!hasSpecificDay) {
                    weekList = extras.getIntegerArrayList("week_list");
                }

            } else {
                // Without extras or an intent, restoreFromService runs; the service is bound only
                // from onStart, so at this point it normally copies nothing.
                restoreFromService();
            }

        } else {
            restoreFromService();
        }

        Window window = getWindow();
        // These flags let the screen appear over the lock screen, wake the display, keep it on and
        // dismiss a non-secure keyguard while the alarm rings.
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // This first lookup may return null, for example with the sentinel code; onChoiceSelected
        // repeats the query before using the setting.
        realm = Realm.getDefaultInstance();
        realm.checkIfValid();

        RealmQuery<AlarmSettingData> query = new RealmQuery<>(realm, AlarmSettingData.class);
        query.equalTo("pendingRequestCode", pendingRequestCode);
        alarmSetting = (AlarmSettingData) query.findFirst();

        disposables = new CompositeDisposable();

        setContentView(R.layout.activity_wakeup_by_calc);

        currentTimeText = findViewById(R.id.text_show_current_time_for_btn_stop_calc);
        currentDayText = findViewById(R.id.text_show_current_day_for_btn_stop_calc);

        mathText = findViewById(R.id.text_math_matter);
        // Both operands come from 10..100, with the second moved by 9 if it equals the first.
        firstOperand = pickChoice(100, 10,
                50);
        secondOperand = pickChoice(100, 10,
                50);

        Random random = new Random();
        isPlus = random.nextBoolean();

        String operator = "";

        if (isPlus) {
            operator = "+";

        } else {
            operator = "-";
            // keep the subtraction result non-negative
            if (secondOperand > firstOperand) {
                int temp = firstOperand;
                firstOperand = secondOperand;
                secondOperand = temp;
            }
        }

        // Shows the bare expression such as 57+23 or 57-23.
        mathText.setText("" + firstOperand + operator + secondOperand);

        choiceFirstText = findViewById(R.id.text_first_choice_calc);
        choiceSecondText = findViewById(R.id.text_second_choice_calc);
        choiceThirdText = findViewById(R.id.text_third_choice_calc);
        choiceFirstFrame = findViewById(R.id.frame_first_calc);
        choiceFirstFrame.setOnClickListener(activity);
        choiceSecondFrame = findViewById(R.id.frame_second_calc);
        choiceSecondFrame.setOnClickListener(activity);
        choiceThirdFrame = findViewById(R.id.frame_third_calc);
        choiceThirdFrame.setOnClickListener(activity);

        // Computed after the swap so it matches the displayed expression, and before the decoys
        // because pickChoice compares against it.
        if (isPlus) {
            correctAnswer = firstOperand + secondOperand;
        } else {
            correctAnswer = firstOperand - secondOperand;
        }

        // The first decoy comes from roughly the ten values below the answer and the second from
        // just above it, each raised to at least 10..20 by pickChoice.
        decoyAnswerOne = pickChoice(correctAnswer, correctAnswer - 10,
                51);
        decoyAnswerTwo = pickChoice(correctAnswer, correctAnswer + 10,
                51);

        String valueCorrect = Integer.toString(correctAnswer);
        String valueDecoyOne = Integer.toString(decoyAnswerOne);
        String valueDecoyTwo = Integer.toString(decoyAnswerTwo);

        random = new Random();

        // The correct answer lands in a random slot; in every case the first decoy appears before
        // the second in the remaining slots.
        correctChoiceIndex = random.nextInt(3);

        switch (correctChoiceIndex) {

            case 0:

                // Each choice is set fully transparent, made visible and faded in, with delays of
                // 200, 500 and 800 ms giving a left-to-right reveal.
                choiceFirstText.setText(valueCorrect);
                choiceFirstText.setVisibility(View.GONE);
                choiceFirstText.setAlpha(0.0F);
                choiceFirstText.setVisibility(View.VISIBLE);
                choiceFirstText.animate().alpha(1.0F)
                        .setStartDelay(200L).setListener(null);

                choiceSecondText.setText(valueDecoyOne);
                choiceSecondText.setVisibility(View.GONE);
                choiceSecondText.setAlpha(0.0F);
                choiceSecondText.setVisibility(View.VISIBLE);
                choiceSecondText.animate().alpha(1.0F)
                        .setStartDelay(500L).setListener(null);

                choiceThirdText.setText(valueDecoyTwo);
                choiceThirdText.setVisibility(View.GONE);
                choiceThirdText.setAlpha(0.0F);
                choiceThirdText.setVisibility(View.VISIBLE);
                choiceThirdText.animate().alpha(1.0F)
                        .setStartDelay(800L).setListener(null);

                break;

            case 1:

                choiceFirstText.setText(valueDecoyOne);
                choiceFirstText.setVisibility(View.GONE);
                choiceFirstText.setAlpha(0.0F);
                choiceFirstText.setVisibility(View.VISIBLE);
                choiceFirstText.animate().alpha(1.0F)
                        .setStartDelay(200L).setListener(null);

                choiceSecondText.setText(valueCorrect);
                choiceSecondText.setVisibility(View.GONE);
                choiceSecondText.setAlpha(0.0F);
                choiceSecondText.setVisibility(View.VISIBLE);
                choiceSecondText.animate().alpha(1.0F)
                        .setStartDelay(500L).setListener(null);

                choiceThirdText.setText(valueDecoyTwo);
                choiceThirdText.setVisibility(View.GONE);
                choiceThirdText.setAlpha(0.0F);
                choiceThirdText.setVisibility(View.VISIBLE);
                choiceThirdText.animate().alpha(1.0F)
                        .setStartDelay(800L).setListener(null);

                break;

            default:

                choiceFirstText.setText(valueDecoyOne);
                choiceFirstText.setVisibility(View.GONE);
                choiceFirstText.setAlpha(0.0F);
                choiceFirstText.setVisibility(View.VISIBLE);
                choiceFirstText.animate().alpha(1.0F)
                        .setStartDelay(200L).setListener(null);

                choiceSecondText.setText(valueDecoyTwo);
                choiceSecondText.setVisibility(View.GONE);
                choiceSecondText.setAlpha(0.0F);
                choiceSecondText.setVisibility(View.VISIBLE);
                choiceSecondText.animate().alpha(1.0F)
                        .setStartDelay(500L).setListener(null);

                choiceThirdText.setText(valueCorrect);
                choiceThirdText.setVisibility(View.GONE);
                choiceThirdText.setAlpha(0.0F);
                choiceThirdText.setVisibility(View.VISIBLE);
                choiceThirdText.animate().alpha(1.0F)
                        .setStartDelay(800L).setListener(null);

        }

        FrameLayout bananaFrame = findViewById(R.id.frame_banana_math);
        Animation animation;
        // Starts the bounce animation on the banana frame once the choices are set up.
        animation = AnimationUtils.loadAnimation(activity, R.anim.bounce_with_limit);
        bananaFrame.startAnimation(animation);

        // Locale and formats are built once here; onResume rebuilds them only if they were
        // cleared.
        localeTag = AppUtils.getCurrentLanguage();

        locale = AppUtils.localeForLanguage(localeTag);

        // A 12-hour clock with the AM/PM marker first, such as PM 07:05 in an English locale.
        timeFormat = new SimpleDateFormat("a hh:mm", locale);

        dateFormat = new SimpleDateFormat(AppUtils.getDatePattern(localeTag), locale);

        // The listener hides the banner for internal-error, invalid-request and no-fill failures;
        // other error codes leave its visibility as it is.
        wrAdListener = new WeakReference<AdListener>(new AdListener() {

            @Override
            public void onAdFailedToLoad(int i) {

                switch (i) {

                    case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                        adView.setVisibility(View.GONE);
                        break;

                    case AdRequest.ERROR_CODE_INVALID_REQUEST:
                        adView.setVisibility(View.GONE);
                        break;

                    case AdRequest.ERROR_CODE_NO_FILL:
                        adView.setVisibility(View.GONE);
                        break;

                    default:
                        break;
                }

                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdLoaded() {

                // Fades the banner in only from the hidden state set below, so repeated loads do
                // not restart the animation.
                if (adView.getVisibility() == View.GONE) {
                    adView.setVisibility(View.VISIBLE);
                    adView.animate().alpha(1.0F)
                            .setDuration(300L).setListener(null);
                }

                super.onAdLoaded();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });

        adListener = wrAdListener.get();

        // online ad admob
        adView = new WeakReference<AdView>(findViewById(R.id.adView)).get();

        // Hidden and transparent until a load succeeds and onAdLoaded fades it in.
        adView.setVisibility(View.GONE);
        adView.setAlpha(0.0F);

        builder = new AdRequest.Builder();

        // Every entry of the test_devices array is registered on the request builder.
        String[] testDevices = getResources().getStringArray(R.array.test_devices);

        for (String device : testDevices) {
            builder.addTestDevice(device);
        }

        adRequest = builder.build();

        adView.loadAd(adRequest);

        // The listener is attached after loadAd is called on the same thread, before any load
        // callback runs.
        adView.setAdListener(adListener);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        ViewGroup parent;

        // The banner is detached from its parent before destroy is called on it.
        if (adView != null) {
            parent = (ViewGroup) adView.getParent();

            if (parent != null) {
                parent.removeView(adView);
            }

            adView.destroy();
        }

        if (currentTimeText != null) {
            currentTimeText = null;
        }

        if (currentDayText != null) {
            currentDayText = null;
        }

        if (choiceFirstText != null) {
            choiceFirstText = null;
        }

        if (choiceSecondText != null) {
            choiceSecondText = null;
        }

        if (choiceThirdText != null) {
            choiceThirdText = null;
        }

        if (choiceFirstFrame != null) {
            choiceFirstFrame = null;
        }

        if (choiceSecondFrame != null) {
            choiceSecondFrame = null;
        }

        if (choiceThirdFrame != null) {
            choiceThirdFrame = null;
        }

        // Disposes the clock subscription in case onPause did not run, then closes Realm so its
        // instance is released.
        if (disposables != null) {
            disposables.dispose();
            disposables = null;
        }

        if (realm != null) {
            realm.close();
            realm = null;
        }

        if (weekList != null) {
            weekList = null;
        }

        if (alarmSetting != null) {
            alarmSetting = null;
        }

        alarmStopListener = null;

        if (activity != null) {
            activity = null;
        }
    }

    // disabling volume keys while the alarm is ringing
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the clock; onResume starts a new one.
        if (disposables != null) {
            disposables.dispose();
            disposables = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (disposables == null) {
            disposables = new CompositeDisposable();
        }

        // localeTag is set in onCreate, so this refresh runs only when that value was empty.
        if (localeTag.isEmpty()) {
            localeTag = AppUtils.getCurrentLanguage();
        }

        if (locale == null) {
            locale = AppUtils.localeForLanguage(localeTag);
        }

        if (timeFormat == null) {
            timeFormat = new SimpleDateFormat("a hh:mm", locale);
        }

        if (dateFormat == null) {
            dateFormat = new SimpleDateFormat(AppUtils.getDatePattern(localeTag), locale);
        }

        final SimpleDateFormat finalTime = timeFormat;
        final SimpleDateFormat finalDate = dateFormat;

        // Emits at once and then every second on a new thread; each tick goes through
        // CalcClockFormatter, given this activity and both formats, and then CalcTimeChangeFilter,
        // and the result reaches the subscriber on the main thread.
        Flowable updatingTime = Flowable.interval(0L, 1L,
                TimeUnit.SECONDS)
                .flatMap(new CalcClockFormatter(this, finalTime, finalDate))
                .filter(new CalcTimeChangeFilter(this))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());

        WakeByCalcTimeSubscriber calcTimeSubscriber = new WakeByCalcTimeSubscriber(this);

        updatingTime.subscribe(calcTimeSubscriber);

        // Kept in disposables so onPause and onDestroy release it.
        disposables.add(calcTimeSubscriber);
    }

    @Override
    public void onStart() {
        // Binding happens on each start while unbound, so the service connection is re-established
        // after every onStop.
        super.onStart();

        isVisible = true;

        if (!isServiceBound) {
            bindService(new Intent(activity, AlarmSoundService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        isVisible = false;

        // Before unbinding, the service is told state 2 through its callback; nothing happens here
        // when the connection never completed.
        if (isServiceBound) {
            alarmStopListener.setAlarmState(2);
            unbindAlarmService();
        }
    }

}
