package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Firebase messaging's RemoteMessage (Google's push service): only the members the
 * app calls. It is read from the extras of the message Intent: keys starting with
 * "gcm.notification." make the notification part, every other string extra is a data pair.
 */
public class RemoteMessage {

    private static final String NOTIFICATION_PREFIX = "gcm.notification.";

    private final Map<String, String> data = new HashMap<>();
    private Notification notification;

    RemoteMessage(Bundle extras) {
        Map<String, String> notificationValues = new HashMap<>();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (!(value instanceof String)) continue;
                if (key.startsWith(NOTIFICATION_PREFIX)) {
                    notificationValues.put(key.substring(NOTIFICATION_PREFIX.length()), (String) value);
                } else {
                    data.put(key, (String) value);
                }
            }
        }
        if (!notificationValues.isEmpty()) notification = new Notification(notificationValues);
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final Map<String, String> values;

        Notification(Map<String, String> values) {
            this.values = values;
        }

        public String getBody() {
            return values.get("body");
        }

        public String getSound() {
            return values.get("sound");
        }
    }
}
