/*
 * Robolectric tests of the offer-wall SDK screens, which are reached from the app's earn screen:
 * the offer wall's tabs, dropping a tab's late results, the support screen's click and claim tabs,
 * and the missing-points claim form. openFromEarnScreen and openWall from the base class give the
 * starting intents; host.data holds what the test host serves and host.posted records each form it
 * receives. The tests change host data only inside try/finally blocks, so other tests see the
 * original data.
 */
package com.velvobex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ixtarel.sdk.MissingPointsActivity;
import com.ixtarel.sdk.OfferWallActivity;
import com.ixtarel.sdk.SupportActivity;
import com.ixtarel.sdk.SurveysOfferWallActivity;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class IxtarelOffersAndSupportTest extends IxtarelTestSupport {

    /** Lays the list out and gives its row, or null when the row isn't there. */
    private static View row(RecyclerView list, int position) {
        // A RecyclerView creates no rows until it is measured and laid out, and these sizes give
        // rows enough room to exist.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.ixtarel_item_title)).getText().toString();
    }

    private static void waitForList(RecyclerView list, View progress) throws InterruptedException {
        // A list counts as loaded once its progress view is gone and an adapter has been set.
        waitFor(() -> progress.getVisibility() == View.GONE && list.getAdapter() != null);
    }

    /** The support screen, from the survey wall's support button. */
    private static SupportActivity openSupport() throws Exception {
        SurveysOfferWallActivity wall = openWall(openFromEarnScreen());
        wall.surveysSupportButton.performClick();
        // The intent started by the support button is passed to the builder so that
        // SupportActivity receives its extras.
        return Robolectric.buildActivity(SupportActivity.class, shadowOf(wall).getNextStartedActivity()).setup().get();
    }

    @Test
    public void offerTabsLoadTheirTypesAndATapOpensTheOffer() throws Exception {
        Intent intent = openFromEarnScreen(OfferWallActivity.class);
        assertEquals(OfferWallActivity.class.getName(), intent.getComponent().getClassName());
        OfferWallActivity wall = Robolectric.buildActivity(OfferWallActivity.class, intent).setup().get();
        waitForList(wall.recyclerView, wall.progressBar);
        // The first tab shows two offers from the host, and the next tab switch reloads the list,
        // which is why the test waits for its count to change.
        assertEquals(2, wall.adapter.getItemCount());
        assertEquals("Join Rewardly", title(row(wall.recyclerView, 0)));

        BottomNavigationView tabs = wall.findViewById(R.id.bottom_navigation);
        tabs.setSelectedItemId(R.id.action_mobile_apps);
        waitFor(() -> wall.adapter.getItemCount() == 1);
        View app = row(wall.recyclerView, 0);
        assertEquals("Puzzle Quest", title(app));
        app.performClick();
        // Tapping an offer starts an intent whose data is the offer's URL.
        assertEquals("https://api.ixtarel.com/o/o3", shadowOf(wall).getNextStartedActivity().getDataString());

        tabs.setSelectedItemId(R.id.action_surveys);
        waitFor(() -> wall.adapter.getItemCount() == 0);
        // A tab with no offers shows noOffersView.
        assertEquals(View.VISIBLE, wall.noOffersView.getVisibility());
    }

    /** Holds the offer tasks queued after it on the tasks' serial executor, as a slow answer would, until released. */
    private static CountDownLatch holdTasks(CountDownLatch reached) {
        // Because the executor runs tasks one at a time, every task queued after this blocker
        // waits until release is counted down; reached fires only once all the tasks ahead of the
        // blocker have finished.
        CountDownLatch release = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            reached.countDown();
            try {
                release.await();
            } catch (InterruptedException ignored) {
            }
        });
        return release;
    }

    @Test
    public void anOlderTabsOffersDoNotShowOnceAnotherTabIsChosen() throws Exception {
        Intent intent = openFromEarnScreen(OfferWallActivity.class);
        // The first blocker is queued before the wall exists, so the wall's first offers task
        // waits behind it.
        CountDownLatch offersHeld = holdTasks(new CountDownLatch(1));
        OfferWallActivity wall = Robolectric.buildActivity(OfferWallActivity.class, intent).setup().get();
        CountDownLatch offersDone = new CountDownLatch(1);
        // The second blocker sits after the offers task, and its reached latch offersDone fires
        // once that task has finished; the apps task from the tab switch then waits behind this
        // blocker.
        CountDownLatch appsHeld = holdTasks(offersDone);
        ((BottomNavigationView) wall.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.action_mobile_apps);
        try {
            offersHeld.countDown();
            // Releasing the first blocker lets the offers task run, and the await confirms that it
            // has finished.
            assertTrue(offersDone.await(10, TimeUnit.SECONDS));
            // Idling the main looper delivers any result the offers task posted; the adapter must
            // stay null and the progress bar visible, because that result belongs to a tab that is
            // no longer selected.
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(wall.adapter);
            assertEquals(View.VISIBLE, wall.progressBar.getVisibility());
        } finally {
            // Both latches are released in finally so that a failed assertion does not leave the
            // serial executor blocked for later tests; counting down a latch that is already at
            // zero does nothing.
            offersHeld.countDown();
            appsHeld.countDown();
        }
        waitForList(wall.recyclerView, wall.progressBar);
        // Once released, only the apps tab's single result is shown.
        assertEquals(1, wall.adapter.getItemCount());
        assertEquals("Puzzle Quest", title(row(wall.recyclerView, 0)));
    }

    @Test
    public void supportTabsListTheUsersClicksAndClaims() throws Exception {
        SupportActivity support = openSupport();
        waitForList(support.recyclerView, support.progressBar);
        assertEquals(2, support.clicksAdapter.getItemCount());
        assertEquals("Puzzle Quest", title(row(support.recyclerView, 1)));

        BottomNavigationView tabs = support.findViewById(R.id.bottom_navigation);
        tabs.setSelectedItemId(R.id.action_pending_claims);
        // Each claims tab gets its own adapter on its first load, so the test waits until that
        // adapter exists.
        waitFor(() -> support.pendingClaimsAdapter != null);
        assertEquals("Trivia night", title(row(support.recyclerView, 0)));

        tabs.setSelectedItemId(R.id.action_accredited_claims);
        waitFor(() -> support.accreditedClaimsAdapter != null);
        assertEquals(0, support.accreditedClaimsAdapter.getItemCount());
        assertEquals(View.VISIBLE, support.noOffersView.getVisibility());

        // The apps array is saved and replaced with an empty one so that reloading the clicks tab
        // gives an empty list; the finally block puts the original back.
        JSONArray apps = host.data.getJSONArray("apps");
        host.data.put("apps", new JSONArray());
        try {
            tabs.setSelectedItemId(R.id.action_clicks);
            // Selecting the clicks tab again fetches from the host once more, so the count drops
            // to 0.
            waitFor(() -> support.clicksAdapter.getItemCount() == 0);
            assertEquals(View.VISIBLE, support.noOffersView.getVisibility());
        } finally {
            host.data.put("apps", apps);
        }
    }

    @Test
    public void missingPointsFormChecksAttachesAndSendsTheClaim() throws Exception {
        SupportActivity support = openSupport();
        waitForList(support.recyclerView, support.progressBar);
        // Tapping a click row starts the claim form for that click; the posted click_id is checked
        // later.
        row(support.recyclerView, 0).performClick();
        Intent claim = shadowOf(support).getNextStartedActivity();
        MissingPointsActivity form = Robolectric.buildActivity(MissingPointsActivity.class, claim).setup().get();

        // Sending an empty form must show each of these errors and must not show the progress
        // screen, so nothing is sent.
        form.sendButton.performClick();
        for (View error : new View[]{form.userNameError, form.userEmailError, form.descriptionError,
                form.errorViews[0], form.errorViews[4], form.attachmentImageErrorView}) {
            assertEquals(View.VISIBLE, error.getVisibility());
        }
        assertEquals(View.GONE, form.progressScreen.getVisibility());

        form.userNameField.setText("Ann");
        form.userEmailField.setText("ann@example.com");
        form.descriptionField.setText("Signed up, no points");
        for (RadioGroup group : form.questionGroups) {
            // Each question is answered with its first choice, and then question 1 is changed to
            // its second choice, so the posted answers differ.
            group.check(group.getChildAt(0).getId());
        }
        form.questionGroups[1].check(form.questionGroups[1].getChildAt(1).getId());
        form.attachmentButton.performClick();
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Uri image = Uri.parse("content://media/external/images/1");
        // The registered stream makes reading the picked URI return three bytes.
        shadowOf(form.getContentResolver()).registerInputStream(image, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
        // The form stores the picked image as a JPEG data URL.
        assertTrue(form.imageData.startsWith("data:image/jpeg;base64,"));

        form.sendButton.performClick();
        // After a valid send the name error is INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, form.userNameError.getVisibility());
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Your claim was sent. We will look into it.", message.getText().toString());
        Map<String, String> posted = host.posted.get(host.posted.size() - 1);
        assertEquals("c1", posted.get("click_id"));
        // The first choice is posted as "1" and the second choice as "0", as questions 0 and 1
        // show.
        assertEquals("1", posted.get("answers[0]"));
        assertEquals("0", posted.get("answers[1]"));
        assertEquals(form.imageData, posted.get("image"));
        // The progress screen is hidden again once the answer has arrived.
        assertFalse(form.progressScreen.getVisibility() == View.VISIBLE);
    }

    @Test
    public void refusedClaimShowsTheError() throws Exception {
        SupportActivity support = openSupport();
        waitForList(support.recyclerView, support.progressBar);
        row(support.recyclerView, 0).performClick();
        MissingPointsActivity form = Robolectric.buildActivity(MissingPointsActivity.class,
                shadowOf(support).getNextStartedActivity()).setup().get();
        form.userNameField.setText("Ann");
        form.userEmailField.setText("ann@example.com");
        form.descriptionField.setText("Signed up, no points");
        for (RadioGroup group : form.questionGroups) {
            group.check(group.getChildAt(0).getId());
        }
        // an attachment that the host doesn't take as a JPEG data URL
        form.imageData = "data:image/png;base64,AAAA";
        // The rest of the form is valid, so only the attachment causes the refusal, and the
        // failure text must appear in a dialog.
        form.sendButton.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Your claim could not be sent. Please try again.", message.getText().toString());
    }
}
