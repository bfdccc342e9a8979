/*
 * Receives Firebase Cloud Messaging messages. For a message with a notification payload, it posts
 * a local notification through NotiUtil with the message's title and body, which opens
 * MainActivity. Firebase calls onMessageReceived for notification messages only while the app is
 * in the foreground; in the background, the system tray shows them without this code.
 */
package com.bribedex.bananaalarm.service;

import android.app.PendingIntent;
import android.content.Intent;

import app.version.NotiUtil;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.bribedex.bananaalarm.ui.MainActivity;

public class FCMTestService extends FirebaseMessagingService {

    public static final String TAG = FCMTestService.class.getSimpleName();



    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            String payload = "Message data payload: " + remoteMessage.getData();
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            String body = remoteMessage.getNotification().getBody();
            String title = remoteMessage.getNotification().getTitle();
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            // The nanoTime-based request code gives each message its own PendingIntent. The flags
            // reuse an existing MainActivity instance instead of stacking a new one.
            PendingIntent activityPendingIntent = PendingIntent.getActivity(this, Long.valueOf(System.nanoTime()).hashCode(), intent, PendingIntent.FLAG_CANCEL_CURRENT);
            NotiUtil.showNotification(getApplicationContext(), title, body, activityPendingIntent, 8, 708, true);
        }
    }


    @Override
    public void onNewToken(String s) {
    }
}
