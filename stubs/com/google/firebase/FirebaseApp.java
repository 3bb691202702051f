// Stand-in for Firebase's FirebaseApp (Firebase is not on Maven Central): keeps the one default app.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp instance;

    public final Context context;

    private FirebaseApp(Context context) {
        this.context = context;
    }

    /**
     * Always builds an app here; Firebase's initializeApp(Context) gives null when no default
     * options can be read.
     */
    public static synchronized FirebaseApp initializeApp(Context context) {
        if (instance == null) {
            instance = new FirebaseApp(context.getApplicationContext());
        }
        return instance;
    }
}
