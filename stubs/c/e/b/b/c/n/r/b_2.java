// Stand-in for a shrinker-merged holder: Play services' Tasks statics (call, forResult) plus the
// app's own notification helper ("NotiUtil": post a notification, hand out notification ids).
package c.e.b.b.c.n.r;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import c.e.b.b.i.e0;
import c.e.b.b.i.h;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class b_2 {

    private static int lastId;

    /** Tasks.call: runs the callable on the executor and completes the task with its outcome. */
    public static <T> h<T> a(Executor executor, Callable<T> callable) {
        e0<T> task = new e0<>();
        executor.execute(() -> {
            try {
                task.setResult(callable.call());
            } catch (Exception e) {
                task.setException(e);
            }
        });
        return task;
    }

    /** Tasks.forResult: a task already completed with the result. */
    public static <T> h<T> a(T result) {
        e0<T> task = new e0<>();
        task.setResult(result);
        return task;
    }

    /**
     * Posts a notification tagged "NotiUtil" with the given id on the app's alarm channel: title,
     * text, tap opens the PendingIntent, removed when tapped. The two trailing flags (the int and
     * the boolean) are not used.
     */
    public static void a(Context context, String title, String text, PendingIntent contentIntent,
                         int flags, int id, boolean show) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new Notification.Builder(context, "BANANA_ALARM_CHANNEL_ID");
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        nm.notify("NotiUtil", id, builder.build());
    }

    /** A fresh notification id: seconds since the epoch, raised past the last id handed out. Never 0. */
    public static synchronized int c() {
        int id = (int) ((System.currentTimeMillis() / 1000L) % Integer.MAX_VALUE);
        if (id <= lastId) {
            id = lastId + 1;
        }
        lastId = id;
        return id;
    }
}
