/*
 * Opens the rewarded video screen from the earn screen against ObroroHost and checks its buttons,
 * the player's end card and the lead it posts. It also checks the dialogs shown when the lead
 * fails or when no video is left. openVideo waits for both images to load before a test goes on.
 * watch reaches the end of playback by calling the player's completion listener directly instead
 * of playing media. Results go back by hand: the test passes the player's result intent to the
 * video screen through the screen's shadow.
 */
package com.velvobex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;

import com.adscendmedia.sdk.ui.RewardedVideoActivity;
import com.adscendmedia.sdk.ui.RewardedVideoPlayActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ObroroVideoTest extends ObroroTestSupport {

    /**
     * The screen counts as ready only once both the poster and the icon have drawables; the
     * no-video case skips this wait and calls openFromEarnScreen itself.
     */
    private static RewardedVideoActivity openVideo() throws Exception {
        RewardedVideoActivity activity = openFromEarnScreen(RewardedVideoActivity.class);
        waitFor(() -> activity.poster.getDrawable() != null && activity.icon.getDrawable() != null);
        return activity;
    }

    /** Plays the video to its end. */
    private static RewardedVideoPlayActivity watch(RewardedVideoActivity activity) {
        // The watch button starts the player with a plain intent, and the test builds that intent
        // into a real activity.
        activity.findViewById(R.id.obroro_video_watch).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        RewardedVideoPlayActivity player = Robolectric.buildActivity(RewardedVideoPlayActivity.class, play).setup().get();
        // Fires the VideoView's completion listener directly, with null for the MediaPlayer
        // argument, as if playback had reached its end.
        shadowOf((VideoView) player.findViewById(R.id.obroro_video_view)).getOnCompletionListener().onCompletion(null);
        return player;
    }

    private static void pressOk() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The click is handed on through the main looper, so the looper is idled before the caller
        // checks whether the activity is finishing.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void watchedVideoPostsItsLeadThenOpensTheAppOrReturnsTheOffer() throws Exception {
        RewardedVideoActivity activity = openVideo();
        assertEquals("Trailer Video", ((TextView) activity.findViewById(R.id.obroro_video_name)).getText().toString());
        RewardedVideoPlayActivity player = watch(activity);
        waitFor(() -> player.findViewById(R.id.obroro_video_end_card).getVisibility() == View.VISIBLE);
        // The host records each posted path; the newest must be the lead for offer o-7 of user
        // demo, and o-7 must also be that user's newest transaction.
        assertTrue(host.posted.get(host.posted.size() - 1).startsWith("/lead/10452/demo/o-7"));
        JSONArray earned = host.transactions.get("demo");
        assertEquals("o-7", earned.getJSONObject(earned.length() - 1).getString("offerId"));

        player.findViewById(R.id.obroro_video_install).performClick();
        // The install button starts the offer's click URL for a result, with request code 1.
        ShadowActivity.IntentForResult install = shadowOf(player).getNextStartedActivityForResult();
        assertEquals(1, install.requestCode);
        assertTrue(install.intent.getDataString().endsWith("/click/10452/demo/o-7"));
        // The done button ends the player with RESULT_OK and the offer id in the OfferId extra.
        player.findViewById(R.id.obroro_video_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(player).getResultCode());
        assertEquals("o-7", shadowOf(player).getResultIntent().getStringExtra("OfferId"));
        assertTrue(player.isFinishing());
        // Hands the player's result to the video screen by hand, after which that screen finishes
        // as well.
        shadowOf(activity).receiveResult(player.getIntent(), Activity.RESULT_OK, shadowOf(player).getResultIntent());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void openOfferAndCloseLeaveTheVideoScreen() throws Exception {
        RewardedVideoActivity activity = openVideo();
        activity.findViewById(R.id.obroro_video_open).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(activity.isFinishing());

        RewardedVideoActivity again = openVideo();
        again.findViewById(R.id.obroro_video_close).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void noVideoOrAFailedLeadIsToldAndCloses() throws Exception {
        RewardedVideoActivity activity = openVideo();
        // Stopping the host after the screen has loaded but before watching makes only the lead
        // post fail, so the player shows the not-credited dialog.
        host.stop();
        RewardedVideoPlayActivity player = watch(activity);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals(player.getString(R.string.obroro_video_not_credited),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        pressOk();
        assertTrue(player.isFinishing());

        host = standin.ObroroHost.start();
        // With o-7 already listed as earned for user demo, the new screen has no video to offer
        // and shows the no-video dialog instead.
        host.transactions.put("demo", new JSONArray().put(new JSONObject().put("offerId", "o-7")));
        RewardedVideoActivity none = openFromEarnScreen(RewardedVideoActivity.class);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(none.getString(R.string.obroro_no_video),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        pressOk();
        assertTrue(none.isFinishing());
    }
}
