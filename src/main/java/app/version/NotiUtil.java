/*
 * Builds and posts notifications through NotificationManager, and hands out increasing ids from a
 * time-based counter. A caller takes an id from newNotificationId and passes it to
 * showNotification. Posting again with the same tag and id replaces the notification already
 * shown.
 */
package app.version;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

/**
 * Posts the app's notifications and hands out notification ids.
 */
public final class NotiUtil {

    /**
     * The last id handed out, starting at 0. It is read and written only inside the synchronized
     * newNotificationId, under the class lock.
     */
    private static int lastId;

    /**
     * Posts a notification tagged "NotiUtil" with the given id on the app's alarm channel: title,
     * text, tap opens the PendingIntent, removed when tapped. The two trailing flags (the int and
     * the boolean) are not used.
     */
    public static void showNotification(Context context, String title, String text, PendingIntent contentIntent,
                                        int flags, int id, boolean show) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        // From API 26 on, a notification belongs to a channel, which the platform requires to
        // exist before the notification can show. The older constructor takes no channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new Notification.Builder(context, "BANANA_ALARM_CHANNEL_ID");
        } else {
            builder = new Notification.Builder(context);
        }
        // The small icon is the app's own icon, taken from its ApplicationInfo.
        builder.setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        nm.notify("NotiUtil", id, builder.build());
    }

    /** A fresh notification id: seconds since the epoch, raised past the last id handed out. Never 0. */
    public static synchronized int newNotificationId() {
        // The id is seconds since the epoch, reduced modulo Integer.MAX_VALUE. Example: if it
        // gives 500 and lastId is already 500 from a call in the same second, 501 is returned
        // instead, so ids keep rising within one second.
        int id = (int) ((System.currentTimeMillis() / 1000L) % Integer.MAX_VALUE);
        if (id <= lastId) {
            id = lastId + 1;
        }
        lastId = id;
        return id;
    }
}
