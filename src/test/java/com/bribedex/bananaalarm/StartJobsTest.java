/*
 * Checks app start: the notification channel and empty store the application creates, the splash
 * screen's choice between going home and blocking on an update dialog, and how the push service
 * turns messages into notifications. The splash decision depends on whether a network is active
 * and on the remotely configured lowest_version compared with the installed 1.0. Splash timing
 * runs off the main thread, so the tests sleep in short steps and idle the main looper until a
 * start or a dialog shows up. The before-hook clears the PreferenceStore singleton between tests.
 */
package com.bribedex.bananaalarm;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.bribedex.bananaalarm.model.AlarmSettingData;
import com.bribedex.bananaalarm.service.FCMTestService;
import com.bribedex.bananaalarm.ui.MainActivity;
import com.bribedex.bananaalarm.ui.SplashActivity;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.util.Collections;

import app.alarm.store.Realm;
import app.version.PreferenceStore;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import io.realm.RealmQuery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** App start, splash and update gate, push messages. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshProcess() {
        // Forces a new PreferenceStore on next use, as in a freshly started process.
        PreferenceStore.instance = null;
    }

    @Test
    public void appStartCreatesChannelAndStore() {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Nothing in the test creates the channel, so it must already exist from the application's
        // own start-up.
        NotificationChannel channel = nm.getNotificationChannel("BANANA_ALARM_CHANNEL_ID");
        assertNotNull(channel);
        assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.getImportance());
        assertEquals("Alarm", channel.getName().toString());

        // the store opens empty and keeps its file in the app's files dir
        assertEquals(0, new RealmQuery<>(Realm.getDefaultInstance(), AlarmSettingData.class).findAll().size());
        assertTrue(new File(app.getFilesDir(), "default.realm").exists());
    }

    @Test
    public void splashGoesHomeOrStopsAtUpdateDialog() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the splash is expected to skip the version check and go straight
        // home.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertHome(waitForStart(Robolectric.buildActivity(SplashActivity.class).setup().get()));

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // first online start fetches; lowest_version 1.0 equals the installed version
        assertHome(waitForStart(Robolectric.buildActivity(SplashActivity.class).setup().get()));

        // Putting lowest_version 2.0 in the defaults cache makes the required minimum newer than
        // the installed 1.0, which must stop the splash at the update dialog.
        ConfigContainer.Builder defaults = ConfigContainer.newBuilder();
        defaults.builderConfigsJson = new JSONObject().put("lowest_version", "2.0");
        FirebaseRemoteConfig.getInstance().defaultConfigsCache.put(defaults.build());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AlertDialog dialog = null;
        // Up to 60 rounds of 50 ms; the latest dialog is read again after each idle of the main
        // looper.
        for (int i = 0; i < 60 && dialog == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            dialog = ShadowAlertDialog.getLatestAlertDialog();
        }
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // A non-cancelable dialog cannot be dismissed by back or an outside touch, so the only way
        // on is the update button.
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(app.getString(R.string.update_is_ready), shadowOf(dialog).getMessage().toString());
        // No screen may start while the update dialog is showing.
        assertNull(shadowOf(splash).getNextStartedActivity());
        // The positive button opens the store page for this package and finishes the splash.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void pushWithNotificationPayloadPostsNotification() {
        FCMTestService service = Robolectric.buildService(FCMTestService.class).create().get();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // A message with only a data map must post no notification.
        service.onMessageReceived(new RemoteMessage(Collections.singletonMap("k", "v"), null, null));
        assertEquals(0, shadowOf(nm).size());

        service.onMessageReceived(new RemoteMessage(null, "News", "A new alarm sound"));
        // The notification is looked up by the tag and id the service posts it under.
        Notification n = shadowOf(nm).getNotification("NotiUtil", 708);
        assertNotNull(n);
        assertEquals("News", shadowOf(n).getContentTitle().toString());
        assertEquals("A new alarm sound", shadowOf(n).getContentText().toString());
        // getSavedIntent reads the intent wrapped in the PendingIntent, showing that a tap opens
        // MainActivity.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
    }

    /** Runs the main looper for up to three seconds of real time (the splash timer is an Rx thread). */
    private static Intent waitForStart(Activity activity) throws InterruptedException {
        // Returns the first started intent, after checking that the splash is also finishing, or
        // null after about three seconds, which assertHome turns into a failure.
        for (int i = 0; i < 60; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                assertTrue(activity.isFinishing());
                return next;
            }
        }
        return null;
    }

    private static void assertHome(Intent next) {
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Also fails if an alarm dialog was left showing, so a home start behind a visible dialog
        // does not pass.
        assertFalse(ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
