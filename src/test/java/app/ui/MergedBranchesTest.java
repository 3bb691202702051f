/*
 * Exercises small listener and callback classes whose work depends on an int selector or on the
 * type of their constructor argument. The targets are text field icons, web view buttons,
 * messaging token handling and the event store's database and cursor steps. Each test builds the
 * object directly, calls its one callback method and checks the effect on the Android or library
 * object passed in. For example, OrderHistoryCallback does different work when given a store, an
 * uploader or a future.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.ContextThemeWrapper;
import android.widget.EditText;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.WithinAppServiceConnection;
import com.makeopinion.cpxresearchlib.views.CPXWebViewActivity;
import com.velvobex.R;
import com.velvobex.fcm.MyFirebaseMessagingService;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.navdrawer.NavCallbacks;
import app.topics.TaskResult;
import c4.SQLiteEventStore;

@RunWith(RobolectricTestRunner.class)
public class MergedBranchesTest {

    private static TextInputLayout textField(String text) {
        // TextInputLayout needs a compatible theme, so the application context is wrapped in
        // AppTheme.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        TextInputLayout layout = new TextInputLayout(context);
        EditText input = new EditText(context);
        // Adding the EditText makes it the layout's getEditText(), which the listeners act on.
        layout.addView(input);
        input.setText(text);
        return layout;
    }

    @Test
    public void textFieldIconsToggleMaskingAtTheCursorAndClearTheText() {
        TextInputLayout password = textField("secret");
        EditText input = password.getEditText();
        input.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // The cursor at 3 lets the test confirm that the selection survives the toggle.
        input.setSelection(3);

        CloseOrPasswordToggleListener visibility = new CloseOrPasswordToggleListener(1, password);
        visibility.onClick(null);
        // The first click removes the mask, leaving a null transformation, and keeps the cursor at
        // 3.
        assertNull(input.getTransformationMethod());
        assertEquals(3, input.getSelectionEnd());
        // The second click restores PasswordTransformationMethod, so the icon toggles.
        visibility.onClick(null);
        assertTrue(input.getTransformationMethod() instanceof PasswordTransformationMethod);

        TextInputLayout search = textField("query");
        // Selector 2 of the account package's ActionClickListener empties the field.
        new app.account.ActionClickListener(2, search).onClick(null);
        assertEquals("", search.getEditText().getText().toString());
    }

    @Test
    public void cpxButtonsCloseTheWebView() {
        CPXWebViewActivity first = Robolectric.buildActivity(CPXWebViewActivity.class).setup().get();
        // This ActionClickListener comes from app.ui and takes an activity, and selector 2
        // finishes it.
        new ActionClickListener(2, first).onClick(null);
        assertTrue(first.isFinishing());

        CPXWebViewActivity second = Robolectric.buildActivity(CPXWebViewActivity.class).setup().get();
        // ActivityClickListener takes the activity first and the selector second, and selector 1
        // also finishes it.
        new ActivityClickListener(second, 1).onClick(null);
        assertTrue(second.isFinishing());
    }

    @Test
    public void messagingBranchesStartTopicSyncOnlyWhenAutoInitIsOnAndReadTheRegistrationToken() throws Exception {
        int[] starts = new int[1];
        TaskResult sync = new TaskResult() {
            @Override
            public void start() {
                starts[0]++;
            }
        };
        FirebaseMessaging messaging = new FirebaseMessaging();
        // With auto-init off, onSuccess leaves the sync unstarted.
        messaging.autoInit.autoInitEnabled = false;
        new app.account.MessagingTokenListener(messaging).onSuccess(sync);
        assertEquals(0, starts[0]);
        // A null flag is treated as enabled here, and start runs once.
        messaging.autoInit.autoInitEnabled = null;
        new app.account.MessagingTokenListener(messaging).onSuccess(sync);
        assertEquals(1, starts[0]);

        PointHistoryCallback registration = new PointHistoryCallback(null);
        Bundle reply = new Bundle();
        reply.putString("registration_id", "token-1");
        // then returns the registration_id string of the reply bundle.
        assertEquals("token-1", registration.then(Tasks.forResult(reply)));
        Bundle reset = new Bundle();
        reset.putString("error", "RST");
        // An error value of RST becomes an IOException whose message is INSTANCE_ID_RESET.
        IOException error = assertThrows(IOException.class, () -> registration.then(Tasks.forResult(reset)));
        assertEquals("INSTANCE_ID_RESET", error.getMessage());

        WithinAppServiceConnection.BindRequest bind = new WithinAppServiceConnection.BindRequest();
        // Completing the task completes the bind request's TaskCompletionSource.
        new ApiErrorListener(bind).onComplete(Tasks.forResult(null));
        assertTrue(bind.taskCompletionSource.getTask().isComplete());

        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // Given the service, 1 and an intent, completion makes the service stop itself, as its
        // shadow records.
        new PurchaseResponseListener(service, 1, new Intent()).onComplete(Tasks.forResult(null));
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void dataTransportBranchesWorkOnTheEventStore() throws Exception {
        // A null path gives an in-memory database, holding only the two tables this step touches.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE log_event_dropped (log_source TEXT, reason INTEGER, events_dropped_count INTEGER)");
        db.execSQL("CREATE TABLE global_log_event_state (last_metrics_upload_ms INTEGER)");
        db.execSQL("INSERT INTO log_event_dropped VALUES ('src', 1, 4)");
        db.execSQL("INSERT INTO global_log_event_state VALUES (0)");
        new OrderHistoryCallback(new SQLiteEventStore()).apply(db);
        assertEquals(0, android.database.DatabaseUtils.queryNumEntries(db, "log_event_dropped"));
        // The stored time starts at 0, so a value above 0 shows that the upload time was written.
        assertTrue(android.database.DatabaseUtils.longForQuery(db, "SELECT last_metrics_upload_ms FROM global_log_event_state", null) > 0);

        Uploader uploader = new Uploader();
        // Given an Uploader, execute resets the health metrics store exactly once.
        new OrderHistoryCallback(uploader).execute();
        assertEquals(1, uploader.clientHealthMetricsStore.resets);
        ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor();
        // The one-hour delay keeps the future pending, so only the listener can cancel it.
        ScheduledFuture<?> timeout = timer.schedule(() -> { }, 1, TimeUnit.HOURS);
        new OrderHistoryCallback(timeout).onComplete(Tasks.forResult(null));
        assertTrue(timeout.isCancelled());
        timer.shutdown();

        MatrixCursor rows = new MatrixCursor(new String[] {"id", "key", "value"});
        rows.addRow(new Object[] {1L, "k", "v"});
        // A duplicate row for id 1 collapses into one set element.
        rows.addRow(new Object[] {1L, "k", "v"});
        rows.addRow(new Object[] {2L, "k", "w"});
        Map<Long, Set<SQLiteEventStore.Metadata>> metadata = new HashMap<>();
        // Rows are grouped into sets by id, so ids 1 and 2 give two map keys.
        new PointHistoryCallback(metadata).apply(rows);
        assertEquals(1, metadata.get(1L).size());
        assertEquals(2, metadata.size());

        SQLiteEventStore store = new SQLiteEventStore();
        // The count column comes before the source column here.
        MatrixCursor dropped = new MatrixCursor(new String[] {"count", "source"});
        dropped.addRow(new Object[] {3, "src"});
        dropped.addRow(new Object[] {2, "src"});
        // Selector 0 sums the counts per source, so 3 + 2 = 5 lands under one key.
        new NavCallbacks(0, store).apply(dropped);
        assertEquals(1, store.droppedEvents.size());
        assertEquals(Long.valueOf(5), store.droppedEvents.values().iterator().next());
    }
}
