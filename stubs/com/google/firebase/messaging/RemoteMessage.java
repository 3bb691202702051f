// Stand-in for Firebase Cloud Messaging's RemoteMessage (not on Maven Central): a message with a
// notification title and body, or a data-only message with no notification part.
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.Map;

public class RemoteMessage {
    private final Notification notification;
    private final Map<String, String> data;

    public RemoteMessage(String title, String body) {
        this.notification = new Notification(title, body);
        this.data = Collections.emptyMap();
    }

    /** A data-only message: getNotification() is null. */
    public RemoteMessage(Map<String, String> data) {
        this.notification = null;
        this.data = data;
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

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
