// Stand-in for Firebase Cloud Messaging's FirebaseMessaging (not on Maven Central): no messaging
// service is reached; topic subscriptions are only kept in memory.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashSet;
import java.util.Set;

import app.firebasecore.FirebaseAppInstance;

public class FirebaseMessaging {
    private static FirebaseMessaging instance;

    public final AutoInit autoInit = new AutoInit();
    public final FirebaseAppInstance firebaseApp = new FirebaseAppInstance();
    public final Set<String> topics = new LinkedHashSet<>();

    /**
     * Works without FirebaseApp; Firebase's throws if no default app is initialized.
     */
    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public Task<Void> subscribeToTopic(String topic) {
        topics.add(topic);
        return Tasks.forResult(null);
    }

    /** Auto-init setting; null means "use the app's data collection setting". */
    public static final class AutoInit {
        public Boolean autoInitEnabled;

        public synchronized void initialize() {
        }
    }
}
