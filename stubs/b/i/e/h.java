// Stand-in for AndroidX NotificationCompat.BigTextStyle (b.i.e.h): the text for the framework BigTextStyle.
package b.i.e;

public class h {
    CharSequence bigText;

    // bigText
    public void a(CharSequence text) {
        bigText = text;
    }
}
