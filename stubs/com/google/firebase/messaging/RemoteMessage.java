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

    /** Never null. */
    public Map<String, String> getData() {
        return data;
    }

    /** Null when the message has no notification payload. */
    public Notification getNotification() {
        return notification;
    }

    /** Stand-in for RemoteMessage.Notification. */
    public static class Notification {

        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
