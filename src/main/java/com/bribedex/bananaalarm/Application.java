/*
 * Sets up process-wide services once when the app process starts: analytics, the local object
 * store with its schema version and migration, remote config settings and defaults, the alarm
 * notification channel, ads, and a daily background check. Remote config defaults are parsed from
 * an XML resource into a map, turned into a JSON-backed container and written to the defaults
 * cache. The store's schema version set here must stay in step with the last step in
 * BananaMigration. The background check is a unique periodic work request that is delayed until
 * the next 02:00 local time, repeats daily and needs the device to be charging.
 */
package com.bribedex.bananaalarm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.Logger;
import androidx.work.PeriodicWorkRequest;
import androidx.work.impl.WorkContinuationImpl;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.EnqueueRunnable;
import androidx.work.impl.utils.ForceStopRunnable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.SetConfigSettingsCallable;
import com.google.firebase.remoteconfig.SetDefaultsContinuation;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import app.version.d_2;

import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.bribedex.bananaalarm.model.BananaMigration;
import com.bribedex.bananaalarm.service.BananaAlarmWorker;

import app.alarm.store.BaseRealm;
import app.alarm.store.Realm;
import app.alarm.store.RealmConfiguration;

import java.io.IOException;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Banana alarm app application class
 */
public class Application extends android.app.Application {

    @Override
    public void onCreate() {
        super.onCreate();

        FirebaseAnalytics.getInstance(this);

        // Vector drawables from resources need this compat switch on releases before Lollipop,
        // which cannot render them natively.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        }

        Realm.init(this);
        // The builder reads BaseRealm.applicationContext, so Realm.init above must run first.
        RealmConfiguration.Builder realmConfigBuilder = new RealmConfiguration.Builder(BaseRealm.applicationContext);
        // Version 9 is where BananaMigration ends: its steps take a stored version 0 through 8 up
        // one at a time. Adding a field to AlarmSettingData means raising this number and adding a
        // matching step there.
        realmConfigBuilder.schemaVersion = 9L;
        realmConfigBuilder.migration = new BananaMigration();
        Realm.setDefaultConfiguration(realmConfigBuilder.build());

        // remote config settings and in-app defaults
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings.Builder settingsBuilder = new FirebaseRemoteConfigSettings.Builder();
        // Remote config allows at most one fetch per 3600 seconds, that is one hour.
        settingsBuilder.minimumFetchInterval = 3600L;
        FirebaseRemoteConfigSettings settingReconfig = new FirebaseRemoteConfigSettings(settingsBuilder, null);

        // The settings are applied on remote config's own executor, and the returned task is not
        // awaited, so the rest of onCreate continues at once.
        Tasks.call(remoteConfig.executor, new SetConfigSettingsCallable(remoteConfig, settingReconfig));

        // read the key/value entries of res/xml/remote_config_defaults
        Context remoteConfigContext = remoteConfig.context;
        // Each entry element adds one pair: text under key or value is held until the entry's end
        // tag, then stored only if both were seen. For example, an entry with key a and value 1
        // yields a=1, an entry with no value is dropped, and a repeated key keeps the later value.
        HashMap<String, String> defaults = new HashMap<>();
        XmlResourceParser xml = null;
        try {
            Resources resources = remoteConfigContext.getResources();
            if (resources != null) {
                xml = resources.getXml(R.xml.remote_config_defaults);
                int eventType = xml.getEventType();
                String tagName = null;
                String key = null;
                String value = null;
                // tagName tracks the innermost open tag, and every end tag clears it, so
                // whitespace text between elements is never taken as a key or value.
                for (; eventType != XmlPullParser.END_DOCUMENT; eventType = xml.next()) {
                    if (eventType == XmlPullParser.START_TAG) {
                        tagName = xml.getName();
                    } else if (eventType == XmlPullParser.END_TAG) {
                        if (xml.getName().equals("entry")) {
                            if (key != null && value != null) {
                                defaults.put(key, value);
                            }
                            // Resetting after each entry keeps a half-filled entry from pairing
                            // with the next entry's key or value.
                            key = null;
                            value = null;
                        }
                        tagName = null;
                    } else if (eventType == XmlPullParser.TEXT && tagName != null) {
                        switch (tagName) {
                            case "key":
                                key = xml.getText();
                                break;
                            case "value":
                                value = xml.getText();
                                break;
                        }
                    }
                }
            }
        } catch (XmlPullParserException | IOException e) {
            // keep the entries read so far
        } finally {
            // The parser holds the resource open, so it is closed whether parsing ended normally
            // or by exception.
            if (xml != null) {
                xml.close();
            }
        }

        setDefaults:
        {
            ConfigContainer defaultsContainer;
            try {
                ConfigContainer.Builder containerBuilder = ConfigContainer.newBuilder();
                // new JSONObject(Map) turns the pairs into a JSON object in which every value
                // stays a string.
                containerBuilder.builderConfigsJson = new JSONObject(defaults);
                defaultsContainer = containerBuilder.build();
            } catch (JSONException e) {
                // If building the container fails, the labeled break leaves the block and the
                // defaults cache is not written.
                Tasks.forResult(null);
                break setDefaults;
            }
            // The put is asynchronous; SetDefaultsContinuation runs on the main thread only after
            // it succeeds.
            Task<ConfigContainer> defaultsTask = remoteConfig.defaultConfigsCache.put(defaultsContainer);
            defaultsTask.onSuccessTask(TaskExecutors.MAIN_THREAD, SetDefaultsContinuation.INSTANCE);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager)this.getSystemService(Context.NOTIFICATION_SERVICE);
            // Notifications posted to this channel must name this same id string.
            NotificationChannel bananaAlarmsChannel = new NotificationChannel(
                    "BANANA_ALARM_CHANNEL_ID", this.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);

            bananaAlarmsChannel.setDescription(this.getString(R.string.noti_text_banana_alarm));
            bananaAlarmsChannel.enableLights(true);
            bananaAlarmsChannel.enableVibration(true);
            // The pattern alternates off and on durations in milliseconds, starting with off: wait
            // 100, vibrate 200, wait 100, vibrate 200.
            bananaAlarmsChannel.setVibrationPattern(new long[]{100, 200, 100, 200});
            bananaAlarmsChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            bananaAlarmsChannel.setLightColor(Color.GREEN);
            // Importance is raised from the constructor's IMPORTANCE_DEFAULT to IMPORTANCE_HIGH
            // before registration, so the channel is created as high importance.
            bananaAlarmsChannel.setImportance(NotificationManager.IMPORTANCE_HIGH);

            // Once a channel with this id exists on a device, Android keeps its importance, lights
            // and vibration settings, so changing these lines does not alter an existing channel.
            // Its name and description can still be updated.
            nm.createNotificationChannel(bananaAlarmsChannel);
        }

        d_2.a = new c.f.a.a_2(this);

        MobileAds.initialize(this, this.getString(R.string.admob_app_id));

        // enqueue unique monitoring periodic work to run background everyday.
        WorkManagerImpl wm = WorkManagerImpl.getInstance(this);
        // ForceStopRunnable is handed to WorkManager's background executor before the periodic
        // request is built and enqueued below.
        ForceStopRunnable managerRunnable = new ForceStopRunnable(wm);
        wm.mWorkTaskExecutor.mBackgroundExecutor.execute(managerRunnable);

        // Every day at 2am!
        Calendar calendarNow = Calendar.getInstance();
        // The target is today at 02:00:00, or 24 hours later if that time has passed. At 14:30 the
        // target becomes tomorrow 02:00, a delay of about 11.5 hours (41,400,000 ms). At 01:00 it
        // stays today, a delay of about 1 hour.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 2);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        if (calendar.before(calendarNow)) {
            calendar.add(Calendar.HOUR_OF_DAY, 24);
        }

        long delay = calendar.getTimeInMillis() - calendarNow.getTimeInMillis();

        Constraints.Builder constraintsBuilder = new Constraints.Builder();
        // Charging is the only constraint set, so each run waits until the device is charging.
        constraintsBuilder.mRequiresCharging = true;
        Constraints constraints = new Constraints(constraintsBuilder);

        PeriodicWorkRequest.Builder requestBuilder =
                new PeriodicWorkRequest.Builder(BananaAlarmWorker.class, 1L, TimeUnit.DAYS);
        requestBuilder.mTags.add("TAG_PERIODIC_ALARM_CHECK");
        requestBuilder.mWorkSpec.constraints = constraints;
        // toMillis on the MILLISECONDS unit returns delay unchanged, so the first run waits
        // exactly the delay computed above.
        requestBuilder.mWorkSpec.initialDelay = TimeUnit.MILLISECONDS.toMillis(delay);
        // These two checks repeat the builder's own validation. Device idle is not required by the
        // constraints set here, so neither check throws.
        if (requestBuilder.mBackoffCriteriaSet && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && requestBuilder.mWorkSpec.constraints.mRequiresDeviceIdle) {
            throw new IllegalArgumentException("Cannot set backoff criteria on an idle mode job");
        }
        WorkSpec workSpec = requestBuilder.mWorkSpec;
        if (workSpec.expedited && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && workSpec.constraints.mRequiresDeviceIdle) {
            throw new IllegalArgumentException("Cannot run in foreground with an idle mode constraint");
        }
        PeriodicWorkRequest request = new PeriodicWorkRequest(requestBuilder);
        // give the builder a fresh id and work spec for any further request
        requestBuilder.mId = UUID.randomUUID();
        requestBuilder.mWorkSpec = new WorkSpec(requestBuilder.mWorkSpec);
        requestBuilder.mWorkSpec.id = requestBuilder.mId.toString();

        WorkManagerImpl workManager = WorkManagerImpl.getInstance(this);
        // KEEP is the only policy that maps to ExistingWorkPolicy.KEEP, so REPLACE yields REPLACE:
        // each app start cancels any work under the unique name and enqueues this request,
        // restarting the schedule at the next 02:00.
        ExistingPeriodicWorkPolicy periodicPolicy = ExistingPeriodicWorkPolicy.REPLACE;
        ExistingWorkPolicy workPolicy =
                periodicPolicy == ExistingPeriodicWorkPolicy.KEEP ? ExistingWorkPolicy.KEEP : ExistingWorkPolicy.REPLACE;
        WorkContinuationImpl continuation = new WorkContinuationImpl(workManager, "TAG_UNIQUE_PERIODIC_ALARM_CHECK",
                workPolicy, Collections.singletonList(request));
        // Enqueueing runs on WorkManager's background executor, and the operation is stored on the
        // continuation so its result can be observed.
        if (!continuation.mEnqueued) {
            EnqueueRunnable enqueueRunnable = new EnqueueRunnable(continuation);
            continuation.mWorkManagerImpl.mWorkTaskExecutor.mBackgroundExecutor.execute(enqueueRunnable);
            continuation.mOperation = enqueueRunnable.mOperation;
        } else {
            Logger.get().debug(WorkContinuationImpl.TAG,
                    String.format("Already enqueued work ids (%s)", TextUtils.join(", ", continuation.mIds)));
        }
    }
}
