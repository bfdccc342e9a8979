// Stand-in for Firebase Cloud Messaging's RemoteMessage (com.google.firebase.messaging.RemoteMessage):
// holds the data and notification payload it was built with.
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.Map;

public class RemoteMessage {

    private final Map<String, String> data;
    private final Notification notification;

    /** A message with a data payload and, when title or body is non-null, a notification payload. */
    public RemoteMessage(Map<String, String> data, String title, String body) {
        this.data = data != null ? data : Collections.<String, String>emptyMap();
        this.notification = (title != null || body != null) ? new Notification(title, body) : null;
    }

    /** getData: never null. */
    public Map<String, String> b() {
        return data;
    }

    /** getNotification: null when the message has no notification payload. */
    public Notification i() {
        return notification;
    }

    /** Stand-in for RemoteMessage.Notification. */
    public static class Notification {

        /** Title. */
        public final String a;
        /** Body. */
        public final String b;

        Notification(String title, String body) {
            this.a = title;
            this.b = body;
        }
    }
}
