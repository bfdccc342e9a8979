// Stand-in for AndroidX NotificationCompat (androidx.core.app.NotificationCompat): its Builder builds a framework Notification from its fields.
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

public class NotificationCompat {
    public static final int PRIORITY_MAX = 2;

    public static class Builder {
        // holds the small icon and the flags
        public Notification mNotification = new Notification();
        public PendingIntent mContentIntent;
        public PendingIntent mFullScreenIntent;
        public int mNumber;
        public int mPriority;
        public String mCategory;

        private final Context context;
        private final String channelId;
        private CharSequence title;
        private CharSequence text;
        private int color;
        private Bitmap largeIcon;
        private BigTextStyle style;

        public Builder(Context context, String channelId) {
            this.context = context;
            this.channelId = channelId;
        }

        /**
         * Setters return nothing here, unlike AndroidX, where each returns the builder so calls
         * can be chained.
         */
        public void setContentTitle(CharSequence title) {
            this.title = title;
        }

        public void setContentText(CharSequence text) {
            this.text = text;
        }

        public void setColor(int color) {
            this.color = color;
        }

        public void setLargeIcon(Bitmap icon) {
            largeIcon = icon;
        }

        public void setStyle(BigTextStyle style) {
            this.style = style;
        }

        public void setFlag(int flag, boolean on) {
            if (on) {
                mNotification.flags |= flag;
            } else {
                mNotification.flags &= ~flag;
            }
        }

        // a framework Notification from the fields as they are now
        public Notification build() {
            // Of mNotification only the small icon and the flags reach the result; AndroidX also
            // copies its when, sound, vibration pattern, lights and defaults.
            Notification.Builder builder = new Notification.Builder(context, channelId)
                    .setContentTitle(title)
                    .setContentText(text)
                    .setColor(color)
                    .setLargeIcon(largeIcon)
                    .setContentIntent(mContentIntent)
                    .setNumber(mNumber)
                    .setPriority(mPriority)
                    .setCategory(mCategory)
                    .setSmallIcon(mNotification.icon)
                    .setFullScreenIntent(mFullScreenIntent, (mNotification.flags & Notification.FLAG_HIGH_PRIORITY) != 0);
            if (style != null) {
                builder.setStyle(new Notification.BigTextStyle().bigText(style.bigText));
            }
            Notification notification = builder.build();
            notification.flags |= mNotification.flags;
            return notification;
        }
    }

    public static class BigTextStyle {
        CharSequence bigText;

        public void bigText(CharSequence text) {
            bigText = text;
        }
    }
}
