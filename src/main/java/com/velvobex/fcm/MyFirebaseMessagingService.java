/*
 * Shows each incoming push message that has a notification part as a system notification, and
 * stores refreshed registration tokens. onMessageReceived builds a notification from the message
 * title and body and makes sure its channel exists. It attaches an intent that opens MainActivity.
 * onNewToken writes the new token into PushPrefs under the key "gcmtoken" after clearing the
 * editor.
 */
package com.velvobex.fcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.velvobex.R;
import com.velvobex.activities.MainActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import app.push.PushPrefs;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        // A data-only message has no notification part: nothing to show.
        if (remoteMessage.getNotification() == null) {
            return;
        }
        // Logs the body at error level under the tag "FCM: " for every message that gets shown.
        Log.e("FCM: ", remoteMessage.getNotification().getBody());

        String title = remoteMessage.getNotification().getTitle();
        String message = remoteMessage.getNotification().getBody();

        Intent intent = new Intent(this, MainActivity.class);

        // CLEAR_TOP reuses an existing MainActivity and drops the activities above it.
        // FLAG_ONE_SHOT lets the pending intent fire only once; API 31+ needs it immutable.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        // The same id names the channel created below and the one the builder uses. Creating a
        // channel that already exists on each message does not reset settings the user changed.
        String channelId = "VelvoBexAndroidApp";
        // API 26+ drops a notification whose channel does not exist.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getSystemService(NotificationManager.class).createNotificationChannel(new NotificationChannel(
                    channelId, getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId);
        notificationBuilder.setSmallIcon(R.drawable.notification_icon);
        notificationBuilder.setContentTitle(title);
        notificationBuilder.setContentText(message);
        // Auto-cancel removes the notification once the user taps it and the pending intent fires.
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setSound(defaultSoundUri);
        notificationBuilder.setColor(getResources().getColor(R.color.app_green));
        notificationBuilder.setContentIntent(pendingIntent);
        notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.notification_icon));
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT);

        Context applicationContext = getApplicationContext();
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(applicationContext);
        Notification notification = notificationBuilder.build();
        // A null tag and the fixed id 0 make each new message replace the previous notification
        // rather than stack beside it.
        notificationManager.notify(null, 0, notification);
    }


    @Override
    public final void onNewToken(String token) {
        // The clear is committed before the token is put, so the later put and commit leave only
        // the new token among the entries written through this editor.
        PushPrefs.getInstance().editor.clear().commit();
        PushPrefs preferences = PushPrefs.getInstance();
        preferences.editor.putString("gcmtoken", token);
        preferences.editor.commit();
    }


}
