package com.velvobex.fcm;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.BaseBundle;
import android.util.Log;

import com.velvobex.R;
import com.velvobex.activities.MainActivity;
import com.google.firebase.messaging.FirebaseMessagingService;

import d0.e0_2;
import d0.u;

import k3.SharedPreferenceHelper;

import app.adapters.a0_2;

/**
 * Shows each incoming FCM message as a notification that opens MainActivity, and stores the
 * refreshed registration token.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public final void d(a0_2 remoteMessage) {
        Log.e("FCM: ", remoteMessage.x().b);

        String title = remoteMessage.x().a;
        String message = remoteMessage.x().b;

        Intent intent = new Intent(this, MainActivity.class);

        // CLEAR_TOP reuses an existing MainActivity and drops the activities above it.
        // FLAG_ONE_SHOT lets the pending intent fire only once.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
        String channelId = "VelvoBexAndroidApp";
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        u notificationBuilder = new u(this, channelId);
        notificationBuilder.s.icon = R.drawable.notification_icon;
        notificationBuilder.e = u.b(title);
        notificationBuilder.f = u.b(message);
        notificationBuilder.c(true);
        notificationBuilder.e(defaultSoundUri);
        notificationBuilder.o = getResources().getColor(R.color.app_green);
        notificationBuilder.g = pendingIntent;
        notificationBuilder.d(BitmapFactory.decodeResource(getResources(), R.drawable.notification_icon));
        notificationBuilder.j = 0;

        Context applicationContext = getApplicationContext();
        // Every message is posted with null tag and id 0, so a newer notification replaces the one
        // before it.
        e0_2 notificationManager = new e0_2(applicationContext);
        Notification notification = notificationBuilder.a();
        BaseBundle extras = notification.extras;

        // Notifications flagged for the side channel are handed to the side channel instead of being posted
        if (extras != null && extras.getBoolean("android.support.useSideChannel")) {
            e0_2.a_2 notifyTask = new e0_2.a_2(applicationContext.getPackageName(), notification);
            // Under the lock f_4, the handler stored in g is created only once and then shared by
            // all later side-channel posts.
            synchronized (e0_2.f_4) {
                if (e0_2.g == null) {
                    e0_2.g = new e0_2.c(applicationContext.getApplicationContext());
                }
                e0_2.g.b_3.obtainMessage(0, notifyTask).sendToTarget();
            }
            // Removes any notification posted directly with id 0, so only the side-channel copy
            // remains.
            notificationManager.b_3.cancel(null, 0);
        } else {
            notificationManager.b_3.notify(null, 0, notification);
        }
    }


    @Override
    public final void e(String s) {
        // clear() wipes every key in these preferences, not only the old token. Only "gcmtoken"
        // survives a token refresh.
        SharedPreferenceHelper.getInstance().editor.clear().commit();
        SharedPreferenceHelper preferences = SharedPreferenceHelper.getInstance();
        preferences.editor.putString("gcmtoken", s);
        preferences.editor.commit();
    }


}
