/*
 * Full-screen page shown over the lock screen, with a random background, a live time and date, a
 * search box, hashtag links that open web searches, and a banner ad. When launched with the
 * intent_no_pending_requestcode_came extra set, onCreate first reschedules every alarm that is
 * switched on. onResume builds a one-second clock stream through TimeFormatter,
 * FinalTimeChangeFilter and FinalTimeSubscriber and keeps its subscription in disposables. onPause
 * and onDestroy dispose that container, and onResume creates a new one. Back and the home frame
 * both leave through returnToMain.
 */
package com.bribedex.bananaalarm.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.alarm.wakeup.TimeFormatter;
import app.alarm.wakeup.FinalTimeChangeFilter;
import app.alarm.wakeup.FinalTimeSubscriber;
import app.version.AlarmHelper;
import app.version.AppUtils;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.bribedex.bananaalarm.R;
import com.bribedex.bananaalarm.model.AlarmSettingData;
import com.bribedex.bananaalarm.model.BackgroundImageData;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;
import app.alarm.store.Realm;

import io.realm.RealmQuery;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class FinalActivity extends AppCompatActivity implements View.OnClickListener, TextView.OnEditorActionListener {

    public static final String TAG = FinalActivity.class.getSimpleName();
    public String language;
    public Locale locale;
    public TextView dayText;
    public TextView timeText;
    /**
     * Base for every search on this page; the search text or hashtag string is appended to it, and
     * onCreate swaps it when the default language is not Korean.
     */
    public String searchUrl = "https://search.naver.com/search.naver?ie=utf8&query=";
    public String lastTimeText = "last_real_time";

    /**
     * Holds the subscriptions of this page; onPause sets it to null and onResume creates a new
     * one.
     */
    public CompositeDisposable disposables;

    public AdView adView;
    /**
     * Strong reference to this activity, used as click and editor listener and as toast context.
     */
    public FinalActivity activity;
    public SimpleDateFormat timeFormat;
    public SimpleDateFormat dayFormat;

    public final void returnToMain() {
        Intent returnHome = new Intent(activity, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity to the top, dropping
        // activities stacked above it, instead of stacking a second copy.
        returnHome.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(returnHome);

        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        returnToMain();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.frame_back_home:
                returnToMain();
                break;
            case R.id.hashtag_today_weather:
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // Any failure here, such as no app handling ACTION_VIEW, is caught, shown as a
                    // toast and reported to Crashlytics; the two hashtag cases below handle
                    // failures the same way.
                    intent.setData(Uri.parse(searchUrl + (String) getString(R.string.text_weather_hashtag)));
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(activity, getString(R.string.text_no_browser_ready), Toast.LENGTH_SHORT).show();
                    Crashlytics.logException(e);
                    e.printStackTrace();
                }
                break;

            case R.id.hashtag_music:
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(searchUrl + (String) getString(R.string.text_music_hashtag)));
                    startActivity(intent);
                } catch (Exception e2) {
                    Toast.makeText(activity, getString(R.string.text_no_browser_ready), Toast.LENGTH_SHORT).show();
                    Crashlytics.logException(e2);
                    e2.printStackTrace();
                }
                break;


            case R.id.hashtag_finedust:
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(searchUrl + (String) getString(R.string.text_hashtag_finedust)));
                    startActivity(intent);
                } catch (Exception e2) {
                    Toast.makeText(activity, getString(R.string.text_no_browser_ready), Toast.LENGTH_SHORT).show();
                    Crashlytics.logException(e2);
                    e2.printStackTrace();
                }
                break;

        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Lets the page show above the lock screen and dismiss a keyguard that is not secure.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The status bar becomes translucent only from KitKat, where the flag exists.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        final Intent i = getIntent();
        // Defaults to false, so the reschedule below runs only when the launching intent asks for
        // it.
        final boolean noPendingIntent = i.getBooleanExtra("intent_no_pending_requestcode_came", false);

        activity = new WeakReference<>(this).get();
        disposables = new CompositeDisposable();

        if (noPendingIntent) {

            Crashlytics.log("No PendingRequestCode has been found");

            Realm realmForService = null;
            try {
                realmForService = Realm.getDefaultInstance();
                realmForService.checkIfValid();
                RealmQuery<AlarmSettingData> query = new RealmQuery<>(realmForService, AlarmSettingData.class);
                query.equalTo("isAlarmOn", Boolean.TRUE);
                // Detached copies are taken because the subscriber below may still read them after
                // the instance is closed in the finally block.
                List<AlarmSettingData> alarmList = realmForService.copyFromRealm(query.findAll());
                // observeOn posts each alarm to the main thread, so onNext runs after onCreate has
                // returned.
                Flowable alarmFlow = Flowable.fromIterable(alarmList).observeOn(AndroidSchedulers.mainThread());
                DisposableSubscriber alarmSubscriber = new DisposableSubscriber() {

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(Object o) {
                        AlarmSettingData alarmSettingData = (AlarmSettingData) o;
                        final ArrayList<Integer> alarmDays = AlarmHelper.getSelectedDays(alarmSettingData);
                        AlarmHelper.scheduleAlarm(activity, alarmSettingData, alarmDays, false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                };
                alarmFlow.subscribe(alarmSubscriber);
                // Adding the subscriber to disposables lets onPause or onDestroy cancel deliveries
                // still pending.
                disposables.add(alarmSubscriber);
                for (AlarmSettingData alarmSettingData : alarmList) {
                    final ArrayList<Integer> alarmDays = AlarmHelper.getSelectedDays(alarmSettingData);
                    AlarmHelper.scheduleAlarm(this, alarmSettingData, alarmDays, false);
                }
            } finally {
                if (realmForService != null) {
                    realmForService.close();
                }
            }
        }

        setContentView(R.layout.activity_final);

        language = AppUtils.getCurrentLanguage();
        locale = AppUtils.localeForLanguage(language);

        // am/pm marker, then 12-hour time; in an English locale 19:05 shows as PM 07:05.
        timeFormat = new SimpleDateFormat("a hh:mm", locale);
        dayFormat = new SimpleDateFormat(AppUtils.getDatePattern(language), locale);

        FrameLayout photoLayout = (FrameLayout) findViewById(R.id.frame_background_photo);
        int lastPosition = BackgroundImageData.getLastBgDataPosition();
        Random random = new Random();
        // nextInt's bound is exclusive, so adding one makes the last position reachable:
        // lastPosition 4 gives 0 to 4. A negative lastPosition makes nextInt throw
        // IllegalArgumentException.
        int randomPosition = random.nextInt(lastPosition + 1);
        photoLayout.setBackgroundResource(BackgroundImageData.getResIdByPosition(randomPosition));

        timeText = (TextView) findViewById(R.id.text_show_current_time_for_final_page);
        dayText = (TextView) findViewById(R.id.text_show_current_day_for_final_page);
        FrameLayout backButton = (FrameLayout) findViewById(R.id.frame_back_home);
        backButton.setOnClickListener(activity);
        EditText search = (EditText) findViewById(R.id.edit_search_final);
        search.setOnEditorActionListener(activity);

        // Only a Korean default language keeps the initial search base.
        if (!Locale.getDefault().getLanguage().equals("ko")) {
            searchUrl = "https://www.google.com/search?ie=UTF-8&q=";
        }

        LinearLayout weatherLink = (LinearLayout) findViewById(R.id.hashtag_today_weather);
        LinearLayout musicLink = (LinearLayout) findViewById(R.id.hashtag_music);
        LinearLayout finedustLink = (LinearLayout) findViewById(R.id.hashtag_finedust);
        weatherLink.setOnClickListener(activity);
        musicLink.setOnClickListener(activity);
        finedustLink.setOnClickListener(activity);

        adView = (AdView) findViewById(R.id.adView);
        // Strong reference again, read by both ad callbacks below.
        adView = new WeakReference<>(adView).get();

        AdRequest.Builder request = new AdRequest.Builder();
        String[] test_devices = getResources().getStringArray(R.array.test_devices);
        for (String device : test_devices) {
            request.addTestDevice(device);

        }

        AdRequest adRequest = request.build();

        adView.loadAd(adRequest);
        AdListener adListener = new AdListener() {

            @Override
            public void onAdFailedToLoad(int error) {
                if (error == AdRequest.ERROR_CODE_NO_FILL || error == AdRequest.ERROR_CODE_INVALID_REQUEST
                        || error == AdRequest.ERROR_CODE_INTERNAL_ERROR) {
                    adView.setVisibility(View.GONE);
                }
                super.onAdFailedToLoad(error);
            }

            @Override
            public void onAdLoaded() {
                if (adView.getVisibility() == View.GONE) {
                    adView.setVisibility(View.VISIBLE);

                }
                super.onAdLoaded();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        };
        adView.setAdListener(new WeakReference<>(adListener).get());
    }


    @Override
    public void onDestroy() {

        super.onDestroy();
        // Destroy banner ad
        if (adView != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
            adView.destroy();
        }

        // Destroy objects.
        if (dayText != null) {
            // The views and the search base are cleared only after the banner has been destroyed.
            dayText = null;
        }

        if (timeText != null) {
            timeText = null;
        }

        if (searchUrl != null) {
            searchUrl = null;
        }

        if (disposables != null) {
            // Disposes the reschedule subscription and the clock subscription before the
            // container is dropped.
            disposables.dispose();
            disposables = null;
        }

        if (activity != null) {
            activity = null;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH: {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                String locale = Locale.getDefault().getLanguage();
                final String text = v.getText().toString();
                try {
                    // Empty text only shows a toast; otherwise the keyboard is hidden and the text
                    // is URL-encoded, so "banana alarm" is sent as banana%20alarm.
                    if (!text.isEmpty()) {
                        InputMethodManager imm =
                                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        intent.setData(Uri.parse(searchUrl + Uri.encode(text)));
                        startActivity(intent);
                    } else {
                        Toast.makeText(activity, getString(R.string.text_input_text), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                        Toast.makeText(activity, getString(R.string.text_no_browser_ready), Toast.LENGTH_SHORT).show();
                        Crashlytics.logException(e);
                        e.printStackTrace();
                }
                // The search action is reported as handled; other actions return false and keep
                // their default handling.
                return true;
            }
            default:
                break;
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the clock; onResume starts a new one.
        if (disposables != null) {
            disposables.dispose();
            // A disposed CompositeDisposable disposes anything added to it later, which is why the
            // field is cleared and onResume builds a new container.
            disposables = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }

        // These values survive a pause, so each one is rebuilt only when it is missing.
        if (language.isEmpty()) {
            language = AppUtils.getCurrentLanguage();
        }

        if (locale == null) {
            locale = AppUtils.localeForLanguage(language);
        }

        if (timeFormat == null) {
            timeFormat = new SimpleDateFormat("a hh:mm", locale);
        }

        if (dayFormat == null) {
            dayFormat = new SimpleDateFormat(AppUtils.getDatePattern(language), locale);
        }

        // Update the time and day every second.
        Flowable clockFlow = Flowable.interval(0L, 1L, TimeUnit.SECONDS)
                .flatMap(new TimeFormatter(this, timeFormat, dayFormat))
                .filter(new FinalTimeChangeFilter(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        // The subscriber gets this activity so that it can write to its views.
        FinalTimeSubscriber clockSubscriber = new FinalTimeSubscriber(this);
        clockFlow.subscribe(clockSubscriber);
        // Held in the same container, so onPause and onDestroy stop the clock.
        disposables.add(clockSubscriber);
    }
}
