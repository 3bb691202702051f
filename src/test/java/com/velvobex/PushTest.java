/*
 * Robolectric tests for the app's push wiring. They cover the "general" topic subscription made
 * once the application starts, a data-only message versus a notification message handed to the
 * messaging service, and a new token stored and then sent by the settings screen's start-up check.
 * The service is never named directly. messagingService() finds it the way the system would,
 * through the manifest's MESSAGING_EVENT intent filter, so these tests follow whichever class the
 * manifest declares.
 */
package com.velvobex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.velvobex.activities.MainActivity;
import com.velvobex.activities.NavdrawerSettingsActivity;
import com.velvobex.vollyrestapi.AppController;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.push.PushPrefs;
import standin.ApiServer;

/** Firebase at start-up, push messages through the manifest's messaging service, and the push token. */
@RunWith(RobolectricTestRunner.class)
public class PushTest extends ApiTestSupport {

    /** The service that the manifest declares for messaging events, created as the system would. */
    private static FirebaseMessagingService messagingService() throws Exception {
        // Resolves services for the messaging action inside this app's own package only, as the
        // manifest's intent filters declare them.
        Application app = RuntimeEnvironment.getApplication();
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentServices(event, 0);
        // Exactly one match is required, so a missing or duplicated service declaration fails here
        // rather than later on a null or wrong service.
        assertEquals(1, found.size());
        Class<? extends Service> type = Class.forName(found.get(0).serviceInfo.name).asSubclass(Service.class);
        // create() runs the service's onCreate, so it is in the state the system would leave it in
        // before delivering messages.
        return (FirebaseMessagingService) Robolectric.buildService(type).create().get();
    }

    @Test
    public void startSubscribesToTheGeneralTopic() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof AppController);
        // The topic list is read after application start-up, so the subscription has to happen
        // during start-up and not on some later screen.
        assertTrue(FirebaseMessaging.getInstance().topics.contains("general"));
    }

    @Test
    public void messageShowsANotificationThatOpensMainAndDataOnlyShowsNone() throws Exception {
        FirebaseMessagingService service = messagingService();
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // A message with only a data map ("points" → "5") must post nothing; the count is still 0
        // here.
        service.onMessageReceived(new RemoteMessage(Collections.singletonMap("points", "5")));
        assertEquals(0, shadowOf(manager).size());

        // A message with a title and body must post exactly one notification, built from those two
        // strings.
        service.onMessageReceived(new RemoteMessage("Bonus", "Double points today"));
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        Notification notification = shown.get(0);
        assertEquals("Bonus", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Double points today", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The notification's channel must exist in the manager, because a notification on a
        // channel that was never created is not shown.
        assertNotNull(manager.getNotificationChannel(notification.getChannelId()));
        // The tap action must be an immutable PendingIntent whose saved intent opens MainActivity.
        assertTrue(shadowOf(notification.contentIntent).isImmutable());
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
    }

    @Test
    public void newTokenIsStoredAndTheStartupCheckSendsIt() throws Exception {
        ApiServer.User user = signIn();
        // onNewToken writes the token straight away under "gcmtoken", before any network call.
        messagingService().onNewToken("push-token-1");
        assertEquals("push-token-1", PushPrefs.getInstance().prefs.getString("gcmtoken", null));

        // Opening Settings runs the start-up check, which is what uploads the stored token.
        Robolectric.buildActivity(NavdrawerSettingsActivity.class).setup();
        // The "registrationComplete" flag is the only visible sign that the upload finished, so
        // the test waits on it before reading the server user's gcmToken.
        waitFor(() -> PushPrefs.getInstance().prefs.getBoolean("registrationComplete", false));
        assertEquals("push-token-1", user.gcmToken);
    }
}
