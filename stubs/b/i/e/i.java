// Stand-in for AndroidX NotificationCompat.Builder (b.i.e.i): builds a framework Notification from its fields.
package b.i.e;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

public class i {
    // holds the small icon and the flags
    public Notification N = new Notification();
    // content intent
    public PendingIntent f;
    // full-screen intent
    public PendingIntent g;
    // number
    public int k;
    // priority
    public int l_2;
    // category
    public String A;

    private final Context context;
    private final String channelId;
    private CharSequence title;
    private CharSequence text;
    private int color;
    private Bitmap largeIcon;
    private h style;

    public i(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
    }

    // setContentTitle
    public void b(CharSequence title) {
        this.title = title;
    }

    // setContentText
    public void a(CharSequence text) {
        this.text = text;
    }

    // setColor
    public void a(int color) {
        this.color = color;
    }

    // setLargeIcon
    public void a(Bitmap icon) {
        largeIcon = icon;
    }

    // setStyle
    public void a(h style) {
        this.style = style;
    }

    // setFlag
    public void a(int flag, boolean on) {
        if (on) {
            N.flags |= flag;
        } else {
            N.flags &= ~flag;
        }
    }

    // build: a framework Notification from the fields as they are now
    public Notification a() {
        Notification.Builder builder = new Notification.Builder(context, channelId)
                .setContentTitle(title)
                .setContentText(text)
                .setColor(color)
                .setLargeIcon(largeIcon)
                .setContentIntent(f)
                .setNumber(k)
                .setPriority(l_2)
                .setCategory(A)
                .setSmallIcon(N.icon)
                .setFullScreenIntent(g, (N.flags & Notification.FLAG_HIGH_PRIORITY) != 0);
        if (style != null) {
            builder.setStyle(new Notification.BigTextStyle().bigText(style.bigText));
        }
        Notification notification = builder.build();
        notification.flags |= N.flags;
        return notification;
    }
}
