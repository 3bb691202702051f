package app.ui;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.view.View;

import app.account.MyOrdersFragment;
import app.model.Order;
import app.navdrawer.NavDrawerActivity;
import app.ui2.PointMenuUtils;

import com.velvobex.R;
import com.velvobex.activities.NavdrawerSettingsActivity;
import com.velvobex.vollyrestapi.AppController;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.ScheduledFuture;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Multi-purpose callback; each method casts target to its own expected type.
 */
public final class OrderHistoryCallback implements s2.n_2.a_2, s2.n_2.b, d4.b.a_2, c4.s_2.a_2, g6.d_2 {

    public final Object target;

    public OrderHistoryCallback(Object target) {
        this.target = target;
    }

    @Override
    public Object execute() {
        ((b4.n_2) target).i.b();
        return null;
    }

    @Override
    public void f(g6.i task) {
        ((ScheduledFuture) target).cancel(false);
    }

    @Override
    public void c(Object output) {
        MyOrdersFragment fragment = (MyOrdersFragment) target;
        JSONObject response = (JSONObject) output;

        // The response is dropped if the fragment has lost its activity or context.
        if (fragment.activity != null && fragment.context != null) {
            String msg = fragment.context.getString(R.string.no_data_error);

            fragment.swipeRefresh.setRefreshing(false);
            try {
                boolean error = response.getBoolean("error");
                if (!error) {
                    NavDrawerActivity navActivity = fragment.activity;

                    // Points are refreshed on every successful order response.
                    PointMenuUtils.refreshPoints(navActivity, navActivity.checkedMenuItem);

                    JSONArray itemList = response.getJSONArray("order_history_list");
                    Order item;
                    JSONObject jsonObj;

                    ArrayList<Order> newOrders = new ArrayList<Order>();

                    for (int i = 0; i < itemList.length(); i++) {
                        jsonObj = itemList.getJSONObject(i);
                        item = new Order();

                        item.id = jsonObj.getLong("id");
                        item.game = jsonObj.getString("game");
                        item.tfImage = jsonObj.getString("tfimage");
                        item.botSteamId = jsonObj.getString("botSteamId");
                        item.instant = jsonObj.getInt("instant");
                        item.image = jsonObj.getString("image");
                        item.key = jsonObj.getString("key");
                        item.slotNumber = jsonObj.getString("slotNumber");
                        item.approveTime = jsonObj.getString("approve_time");
                        item.sentDate = jsonObj.getString("sentdate");
                        item.price = jsonObj.getString("price");

                        // The raw date is kept if it cannot be reformatted.
                        String ds = jsonObj.getString("date");
                        item.date = ds;

                        // re-adjust date format
                        Calendar calendar = Calendar.getInstance();
                        try {
                            calendar.setTime(MyOrdersFragment.dateTimeFormat.parse(ds));
                            item.date = MyOrdersFragment.longDateFormat.format(calendar.getTime());
                        } catch (Exception e) {

                        }

                        String inlower = jsonObj.getString("status");
                        String orderStatus = inlower.toUpperCase();
                        item.status = orderStatus;

                        // Any status starting with CANCELLED is shown as REFUNDED.
                        if (orderStatus.startsWith("CANCELLED")) {
                            item.status = "REFUNDED";
                        }

                        String s = jsonObj.getString("cancel_reason");
                        item.setCancelReason(s);

                        // replaces the relative shop image path
                        if ("/img/csgoshop.jpg".equals(item.tfImage)) {
                            item.tfImage = "https://rewards-app.example/img/csgoshop.jpg";
                        }

                        newOrders.add(item);
                    }

                    // Orders are appended, so repeated loads add to the list rather than replace
                    // it.
                    fragment.orders.addAll(newOrders);
                    fragment.adapter.notifyDataSetChanged();

                    if (fragment.orders.size() > 0) {
                        fragment.emptyView.setVisibility(View.GONE);
                    } else {
                        fragment.emptyView.setVisibility(View.VISIBLE);
                        fragment.emptyView.setText(msg);
                    }
                } else {
                    String mg = response.getString("message");
                    fragment.emptyView.setVisibility(View.VISIBLE);
                    fragment.emptyView.setText(mg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void b(s2.r event) {
        NavdrawerSettingsActivity activity = (NavdrawerSettingsActivity) target;

        activity.progressDialog.dismiss();
        AppController.e().g(event, activity.selfRef);
    }


    /**
     * Clears dropped-event rows and stamps the metrics upload time, in that order, on the given
     * database.
     */
    @Override
    public Object apply(Object input) {
        c4.s_2 store = (c4.s_2) target;
        SQLiteDatabase database = (SQLiteDatabase) input;

        // Delete dropped events rows.
        SQLiteStatement deleteEventDroppedStatement = database.compileStatement("DELETE FROM log_event_dropped");
        deleteEventDroppedStatement.execute();

        // Update last_metrics_upload_ms.
        SQLiteStatement updateMetricsUploadTimeStatement = database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.b_3.a());
        updateMetricsUploadTimeStatement.execute();
        return null;
    }
}
