/*
 * Runs whenever the messaging registration token is refreshed. It logs the new token and
 * subscribes the device to the "business" and "debug" topics, which are the only topic senders
 * MyFirebaseMessagingService acts on.
 */
package com.oblatix.jellygallery.fcm;

import com.oblatix.sdk.util.Logger;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.google.firebase.messaging.FirebaseMessaging;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {
    @Override
    public void onTokenRefresh() {
        //Get hold of the registration token
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        //Log the token
        Logger.verbose("Refreshed token: " + refreshedToken);
        FirebaseMessaging.getInstance().subscribeToTopic("business");
        FirebaseMessaging.getInstance().subscribeToTopic("debug");
    }
}
