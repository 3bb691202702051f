/*
 * Listener whose two callbacks belong to separate flows, chosen by what it is constructed with.
 * onResponse handles the reply to an invite code submitted from InviteFragment, and onSuccess
 * decides whether a TaskResult is started based on FirebaseMessaging's auto-init setting.
 */
package app.account;

import com.android.volley.Response;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.messaging.FirebaseMessaging;

import org.json.JSONObject;

import app.datacollection.FirebaseSettings;
import app.firebasecore.FirebaseAppInstance;
import app.topics.TaskResult;
import app.ui2.DialogUtils;
import app.ui2.PointMenuUtils;
import app.ui2.UserPrefs;

/**
 * Serves two unrelated roles: as an API listener the target is an InviteFragment, and as a
 * OnSuccessListener it is a FirebaseMessaging; each callback casts to its own type.
 */
public final class MessagingTokenListener implements Response.Listener, OnSuccessListener {
    public final Object target;

    public MessagingTokenListener(final Object target) {
        this.target = target;
    }

    @Override
    public void onSuccess(final Object result) {
        FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.target;
        final TaskResult taskResult = (TaskResult) result;
        // The AutoInit object is locked and initialized before its flag is read; a null flag means
        // no explicit choice, which defers to the branch below.
        final FirebaseMessaging.AutoInit autoInitGuard = firebaseMessaging.autoInit;
        final boolean isEnabled;
        synchronized (autoInitGuard) {
            autoInitGuard.initialize();
            final Boolean explicitSetting = autoInitGuard.autoInitEnabled;
            if (explicitSetting != null) {
                isEnabled = explicitSetting;
            } else {
                // Fall back to the app-wide data collection setting.
                final FirebaseAppInstance firebaseApp = firebaseMessaging.firebaseApp;
                firebaseApp.ensureActive();
                final FirebaseSettings settings = firebaseApp.dataCollectionConfig.get();
                synchronized (settings) {
                    isEnabled = settings.dataCollectionEnabled;
                }
            }
        }
        // taskResult.start runs only when the resolved flag is true, and outside both locks.
        if (isEnabled) {
            taskResult.start();
        }
    }

    @Override
    public void onResponse(final Object response) {
        final InviteFragment inviteFragment = (InviteFragment) this.target;
        final JSONObject responseBody = (JSONObject) response;
        // The progress dialog is dismissed before parsing, so it closes even when the body lacks a
        // field and the exception is swallowed without any message.
        inviteFragment.progressDialog.dismiss();
        try {
            final boolean error = responseBody.getBoolean("error");
            final String message = responseBody.getString("message");

            // On success the referrer code is committed under "fiend_invite_key", the key
            // InviteFragment.onCreateView checks to lock the input on later visits, and the points
            // shown in the host menu are refreshed.
            if (!error) {
                final String referrerCode = responseBody.getString("referrer_code");
                final UserPrefs userPrefs = UserPrefs.getInstance();
                userPrefs.editor.putString("fiend_invite_key", referrerCode);
                userPrefs.editor.commit();
                inviteFragment.lockInput(referrerCode);

                PointMenuUtils.refreshPoints(inviteFragment.host, inviteFragment.host.checkedMenuItem);
            }
            // The server's message is shown for both success and error replies.
            DialogUtils.showMessage(inviteFragment.host, message);
        } catch (final Exception ignored) {
        }
    }
}
