// Stand-in for Firebase Cloud Messaging's in-app service connection (not on Maven Central): only its
// bind request, whose task completes when the request is served.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.TaskCompletionSource;

public class WithinAppServiceConnection {
    public static class BindRequest {
        public final TaskCompletionSource<Void> taskCompletionSource = new TaskCompletionSource<>();
    }
}
