// Stand-in for Firebase Cloud Messaging's EnhancedIntentService (not on Maven Central): a Service
// that binds to nothing.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class EnhancedIntentService extends Service {
    /**
     * No binder here; Firebase's service returns one for in-app binding.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void finishTask(Intent intent) {
        stopSelf();
    }
}
