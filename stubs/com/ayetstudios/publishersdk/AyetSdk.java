// Stand-in for the offer and video SDK's facade (the SDK is not served by any registry): keeps the
// SDK's state where its tasks in app.sdk.task read it, and starts those tasks the way they expect.
package com.ayetstudios.publishersdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.ayetstudios.publishersdk.messages.SdkUserBalance;
import com.ayetstudios.publishersdk.messages.SdkUserData;
import com.ayetstudios.publishersdk.messages.VideoResponseMessage;
import com.ayetstudios.publishersdk.models.VastTagReqData;

import java.util.ArrayList;
import java.util.Timer;
import java.util.UUID;

import app.sdk.task.FirstCheckTask;
import app.sdk.task.VideoRequest;
import app.sdk.task.SdkInitTask;
import app.sdk.task.SdkNeoInitTask;
import app.sdk.task.VideoLaunchConfig;
import app.sdk.task.VideoOfferTask;
import unnamed.TaskCallback;
import video.VideoCallback;

public final class AyetSdk implements TaskCallback {

    /** The host's listener for the user's balance with the SDK. */
    public interface BalanceListener {
        void userBalanceInitialized(SdkUserBalance balance);

        void userBalanceChanged(SdkUserBalance balance);

        void initializationFailed();
    }

    public static boolean LOGS_ENABLED = true;
    /** Video tag requests of this run, marked once the host has seen them. */
    public static ArrayList<VastTagReqData> vastTagRequests = new ArrayList<>();
    public static Context appContext;
    public static Context context;
    /** The user's data, from the last init or refresh. */
    public static SdkUserData userData;
    /** Whether the last init failed. */
    public static boolean initFailed;
    /** The app key, from the manifest's meta-data AYET_APP_KEY. */
    public static String appKey;
    /** The user the host signed in. */
    public static String userId;
    public static BalanceListener balanceListener;
    public static int rewardedVideoCurrencyAmount;
    public static VideoCallback mVideoCallback;
    private static AyetSdk instance;

    /** Starts the SDK for the host's user: init, neo init, then a balance refresh. */
    public static void init(Application app, String userId, BalanceListener listener) {
        appContext = app;
        context = app;
        AyetSdk.userId = userId;
        balanceListener = listener;
        try {
            ApplicationInfo info = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
            appKey = info.metaData == null ? null : info.metaData.getString("AYET_APP_KEY");
        } catch (PackageManager.NameNotFoundException ex) {
            appKey = null;
        }
        new SdkInitTask(app).execute();
        new SdkNeoInitTask(app).execute();
    }

    /**
     * Asks the SDK's host for a rewarded video for adSlot: a video is played, or the listener is
     * told that there is none.
     */
    public static void showRewardedVideoAsync(Activity owner, String adSlot, VideoCallback listener) {
        vastTagRequests.add(new VastTagReqData(adSlot, Long.toString(System.currentTimeMillis())));
        VideoRequest request = new VideoRequest(owner, adSlot, true, false, false, listener);
        new Timer().schedule(new FirstCheckTask(request, UUID.randomUUID().toString()), 0);
    }

    /** Plays the video of a "fill" reply. */
    public static void playVideo(Context context, Activity owner, Object response, boolean skippable, String clickId, VideoCallback listener) {
        VideoResponseMessage video = (VideoResponseMessage) response;
        new VideoLaunchConfig(owner != null ? owner : context, video.cache_id, video.provider, VideoType.VIDEO_AD.ordinal(), skippable, clickId, video.orientation, listener).launch();
    }

    /** Asks the host for a video; the callers pass the click id before the tags and the check. */
    public static void requestVideo(Context context, String adSlot, String provider, String vastContent, String clickId, String vastContentArray, String providerResponsesCheck, TaskCallback callback, boolean rewarded, boolean skippable, boolean onlyWifi) {
        new VideoOfferTask(context, adSlot, provider, vastContent, vastContentArray, providerResponsesCheck, clickId, callback, rewarded, skippable, onlyWifi).execute();
    }

    /** Keeps the user, app key and user data that are given (null leaves one as it is). */
    public static void storeUserData(Context context, String userId, String appKey, SdkUserData data) {
        if (userId != null) {
            AyetSdk.userId = userId;
        }
        if (appKey != null) {
            AyetSdk.appKey = appKey;
        }
        userData = data;
    }

    public static AyetSdk getInstance(Context context, String userId) {
        if (instance == null) {
            instance = new AyetSdk();
        }
        return instance;
    }

    /** A refresh is done; SdkRefreshTask itself tells the listener and keeps the new data. */
    @Override
    public void onTaskDone(boolean success, Object resultData, boolean timeOut) {
    }
}
