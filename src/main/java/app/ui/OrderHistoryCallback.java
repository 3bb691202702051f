/*
 * Bundles several unrelated callbacks behind one target, which each method casts to its own type.
 * They are a critical section that resets client metrics on an Uploader, a task completion that
 * cancels a ScheduledFuture, Volley success and error handlers for the orders and settings
 * screens, and a SQLite function that clears dropped-event rows and stamps the metrics upload
 * time. The target's type therefore decides which role an instance can fill. The order-history
 * handler turns each JSON record into an Order, appends the batch to the fragment's list and
 * updates the empty view.
 */
package app.ui;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.view.View;

import app.account.MyOrdersFragment;
import app.history.Order;
import app.navdrawer.NavDrawerActivity;
import app.ui2.PointMenuUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.velvobex.R;
import com.velvobex.activities.NavdrawerSettingsActivity;
import com.velvobex.vollyrestapi.AppController;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.ScheduledFuture;

import org.json.JSONArray;
import org.json.JSONObject;

public final class OrderHistoryCallback implements Response.ErrorListener, Response.Listener, SynchronizationGuard.CriticalSection, c4.SQLiteEventStore.Function, OnCompleteListener {

    public final Object target;

    public OrderHistoryCallback(Object target) {
        this.target = target;
    }

    @Override
    public Object execute() {
        ((Uploader) target).clientHealthMetricsStore.resetClientMetrics();
        return null;
    }

    /**
     * cancel(false) lets a run already in progress finish, and only later runs are stopped.
     */
    @Override
    public void onComplete(Task task) {
        ((ScheduledFuture) target).cancel(false);
    }

    @Override
    public void onResponse(Object output) {
        MyOrdersFragment fragment = (MyOrdersFragment) target;
        JSONObject response = (JSONObject) output;

        // Nothing is touched if the fragment has lost its activity or context, for example when
        // the reply arrives after the screen has closed.
        if (fragment.activity != null && fragment.context != null) {
            String msg = fragment.context.getString(R.string.no_data_error);

            // The spinner is stopped before parsing, so it also stops when the JSON turns out to
            // be malformed.
            fragment.mSwipeRefreshLayout.setRefreshing(false);
            try {
                boolean error = response.getBoolean("error");
                if (!error) {
                    NavDrawerActivity navActivity = fragment.activity;

                    PointMenuUtils.refreshPoints(navActivity, navActivity.checkedMenuItem);

                    JSONArray itemList = response.getJSONArray("order_history_list");
                    Order item;
                    JSONObject jsonObj;

                    ArrayList<Order> newOrders = new ArrayList<Order>();

                    // A missing field makes getLong, getString or getInt throw, which abandons the
                    // whole batch. newOrders is added only after the loop, so a partial page never
                    // reaches orderList.
                    for (int i = 0; i < itemList.length(); i++) {
                        jsonObj = itemList.getJSONObject(i);
                        item = new Order();

                        item.id = jsonObj.getLong("id");
                        item.itemType = jsonObj.getString("game");
                        item.tfImage = jsonObj.getString("tfimage");
                        item.botSteamId = jsonObj.getString("botSteamId");
                        item.state = jsonObj.getInt("instant");
                        item.image = jsonObj.getString("image");
                        item.key = jsonObj.getString("key");
                        item.slotNumber = jsonObj.getString("slotNumber");
                        item.approvedDate = jsonObj.getString("approve_time");
                        item.sentDate = jsonObj.getString("sentdate");
                        item.price = jsonObj.getString("price");

                        String rawDate = jsonObj.getString("date");
                        item.date = rawDate;

                        // re-adjust date format
                        Calendar calendar = Calendar.getInstance();
                        // If date does not match dateTimeFormat, parse throws and item.date keeps
                        // the raw server string.
                        try {
                            calendar.setTime(MyOrdersFragment.dateTimeFormat.parse(rawDate));
                            item.date = MyOrdersFragment.longDateFormat.format(calendar.getTime());
                        } catch (Exception e) {

                        }

                        String status = jsonObj.getString("status");
                        String orderStatus = status.toUpperCase();
                        item.status = orderStatus;

                        // Any status beginning with CANCELLED is shown as REFUNDED; for example,
                        // "cancelled" upper-cases to "CANCELLED" and becomes "REFUNDED".
                        if (orderStatus.startsWith("CANCELLED")) {
                            item.status = "REFUNDED";
                        }

                        String cancelReason = jsonObj.getString("cancel_reason");
                        // updateStatus is called after the REFUNDED mapping, so item.status
                        // already holds the adjusted value.
                        item.updateStatus(cancelReason);

                        // replaces the relative shop image path
                        if ("/img/csgoshop.jpg".equals(item.tfImage)) {
                            // Only this exact relative image path is replaced with an absolute
                            // address; any other value is kept as it is.
                            item.tfImage = "https://rewards-app.example/img/csgoshop.jpg";
                        }

                        newOrders.add(item);
                    }

                    // New orders are appended to whatever orderList already holds rather than
                    // replacing it.
                    fragment.orderList.addAll(newOrders);
                    fragment.mAdapter.notifyDataSetChanged();

                    // The empty view depends on the whole list, so a reply with no new orders
                    // still hides it when earlier orders exist.
                    if (fragment.orderList.size() > 0) {
                        fragment.emptyView.setVisibility(View.GONE);
                    } else {
                        fragment.emptyView.setVisibility(View.VISIBLE);
                        fragment.emptyView.setText(msg);
                    }
                } else {
                    // On an error reply, the server's message appears even if orders from earlier
                    // loads are still listed.
                    String message = response.getString("message");
                    fragment.emptyView.setVisibility(View.VISIBLE);
                    fragment.emptyView.setText(message);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        NavdrawerSettingsActivity activity = (NavdrawerSettingsActivity) target;

        // The progress dialog is dismissed before the error dialog is shown, so the two do not
        // stack.
        activity.progressDialog.dismiss();
        AppController.getInstance().showErrorDialog(error, activity.selfRef);
    }


    @Override
    public Object apply(Object input) {
        c4.SQLiteEventStore store = (c4.SQLiteEventStore) target;
        SQLiteDatabase database = (SQLiteDatabase) input;

        // Delete dropped events rows.
        SQLiteStatement deleteEventDroppedStatement = database.compileStatement("DELETE FROM log_event_dropped");
        // With no WHERE clause, every row of log_event_dropped is removed.
        deleteEventDroppedStatement.execute();

        // Update last_metrics_upload_ms.
        SQLiteStatement updateMetricsUploadTimeStatement = database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.getTime());
        // The clock is read once and written into every row of global_log_event_state; this runs
        // after the delete on the same database.
        updateMetricsUploadTimeStatement.execute();
        return null;
    }
}
