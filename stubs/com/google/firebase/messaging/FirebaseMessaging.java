// Stand-in for FCM's FirebaseMessaging: keeps the subscribed topics (no network).
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private final Set<String> topics = Collections.synchronizedSet(new LinkedHashSet<>());

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public void subscribeToTopic(String topic) {
        // Only records the topic in memory, while Firebase sends the subscription to its server.
        topics.add(topic);
    }

    public Set<String> getSubscribedTopics() {
        return Collections.unmodifiableSet(topics);
    }
}
