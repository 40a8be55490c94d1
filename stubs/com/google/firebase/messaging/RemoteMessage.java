// Stand-in for FCM's RemoteMessage: built by the host (a run or a test) and handed to onMessageReceived.
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.Map;

public class RemoteMessage {
    /**
     * This Notification carries only a body; Firebase's also has a title, icon and more.
     */
    public static class Notification {
        private final String body;

        Notification(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }

    private final String from, to;
    private final Map<String, String> data;
    private final Notification notification;

    public RemoteMessage(String from, String to, Map<String, String> data, String notificationBody) {
        this.from = from;
        this.to = to;
        this.data = data != null ? data : Collections.emptyMap();
        this.notification = notificationBody != null ? new Notification(notificationBody) : null;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }
}
