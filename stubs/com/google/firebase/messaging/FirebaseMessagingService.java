// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (not on Maven Central): nothing
// delivers messages; a caller hands them to onMessageReceived itself.
package com.google.firebase.messaging;

public abstract class FirebaseMessagingService extends EnhancedIntentService {
    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }
}
