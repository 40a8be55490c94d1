/*
 * Handles incoming push messages by logging each one and checking data messages sent to the
 * "business" or "debug" topics for an ACTION_NAME key. When that key is GOTO_ACTIVITY, the
 * INTENT_ACTION value is launched as an implicit activity intent through openAction. Any exception
 * on this path is logged and swallowed. The superclass handler always runs afterwards.
 */
package com.oblatix.jellygallery.fcm;

import android.content.Context;
import android.content.Intent;

import com.oblatix.sdk.util.Logger;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Static so that any caller holding a Context can fire an action by name; a null action name
     * is ignored.
     */
    public static void openAction(Context context, String actionName) {
        if (actionName != null) {
            Intent intent = new Intent();
            intent.setAction(actionName);
            // NEW_TASK is required because the context passed in here can be a service rather than
            // an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    private void logMessage(RemoteMessage remoteMessage) {
        String from = remoteMessage.getFrom();
        String to = remoteMessage.getTo();
        Logger.warn("MyFirebaseMessagingService", "From: " + from + " To:" + to);
        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Logger.warn("MyFirebaseMessagingService", "Message data payload: " + remoteMessage.getData());
        }
        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Logger.warn("MyFirebaseMessagingService", "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        try {
            logMessage(remoteMessage);

            // The sender must contain "/topics" plus one of the two topic names; messages
            // addressed directly to the device are only logged.
            if (remoteMessage.getFrom().contains("/topics") && (remoteMessage.getFrom().contains("/business") || remoteMessage.getFrom().contains("/debug"))) {
                Map<String, String> map = remoteMessage.getData();
                if (map != null) {
                    String actionName = map.get("ACTION_NAME");
                    if ("SHOW_DAILY".equals(actionName)) {
                    } else if ("GOTO_ACTIVITY".equals(actionName)) {//前往远程页面
                        String intentAction = map.get("INTENT_ACTION");
                        openAction(MyFirebaseMessagingService.this, intentAction);
                    }
                }
            }
        } catch (Exception e) {
            Logger.logThrowable(e);
        }
        super.onMessageReceived(remoteMessage);
    }
}
