/*
 * Bundles four callbacks, and each one casts the shared target to a different type. They are a
 * task continuation that pulls a registration token out of a result Bundle, a Volley success
 * handler that fills the point-history screen, a Volley error handler for the earn-points
 * fragment, and a SQLite function that groups cursor rows into a map. The history handler builds
 * one OfferHistoryItem per JSON record, picks an icon by provider name, appends the items and
 * rebuilds the page-number list from page_count.
 */
package app.ui;

import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import app.account.EarnPointFragment;
import app.history.OfferHistoryItem;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.velvobex.R;
import com.velvobex.activities.NavdrawerPointHistoryActivity;
import com.velvobex.vollyrestapi.AppController;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PointHistoryCallback implements Response.Listener, Response.ErrorListener, c4.SQLiteEventStore.Function, Continuation {

    public final Object target;

    public PointHistoryCallback(Object target) {
        this.target = target;
    }

    @Override
    public Object then(Task task) {
        try {
            // getResult(IOException.class) rethrows an IOException held by the task directly,
            // while other failures arrive wrapped in RuntimeExecutionException.
            Bundle bundle = (Bundle) task.getResult(IOException.class);
            if (bundle == null) {
                throw new IOException("SERVICE_NOT_AVAILABLE");
            } else {
                String token = bundle.getString("registration_id");
                // Keys are tried in the order registration_id, unregistered, then error. The first
                // non-null of the first two is returned as the token.
                if (token == null) {
                    token = bundle.getString("unregistered");
                    if (token == null) {
                        String error = bundle.getString("error");
                        // An error of "RST" becomes INSTANCE_ID_RESET, and any other non-null
                        // error is thrown with its own text as the message.
                        if ("RST".equals(error)) {
                            throw new IOException("INSTANCE_ID_RESET");
                        } else if (error != null) {
                            throw new IOException(error);
                        } else {
                            // A bundle holding none of the three keys is logged with a stack trace
                            // and reported as SERVICE_NOT_AVAILABLE, the same as a null bundle.
                            Log.w("FirebaseMessaging", "Unexpected response: " + bundle, new Throwable());
                            throw new IOException("SERVICE_NOT_AVAILABLE");
                        }
                    }
                }
                return token;
            }
        } catch (Throwable thrown) {
            // Everything caught here, including the IOExceptions thrown above, leaves through
            // sneakyThrow, so then() throws checked exceptions without declaring them.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void onResponse(Object output) {
        NavdrawerPointHistoryActivity activity = (NavdrawerPointHistoryActivity) target;
        JSONObject response = (JSONObject) output;
        activity.swipeRefresh.setRefreshing(false);
        try {
            boolean error = response.getBoolean("error");
            // When error is true, nothing on screen changes: the list and the page selector stay
            // as they were.
            if (!error) {
                ArrayList<OfferHistoryItem> items = new ArrayList<OfferHistoryItem>();

                JSONArray itemList = response.getJSONArray("point_history_list");
                OfferHistoryItem item;
                JSONObject jsonObj;
                for (int i = 0; i < itemList.length(); i++) {
                    jsonObj = itemList.getJSONObject(i);
                    item = new OfferHistoryItem();
                    item.points = jsonObj.getInt("offer_vc");
                    item.offerName = jsonObj.getString("company");
                    String offerName = jsonObj.getString("offername");
                    String offerDate = jsonObj.getString("date");
                    // offerName is first set from company, and the switch below reads it after
                    // update(offerName, offerDate) has run.
                    item.update(offerName, offerDate);

                    int iconResId;
                    // String cases match exact, case-sensitive names, so an unlisted or
                    // differently cased provider falls back to ic_launcher.
                    switch (item.offerName) {
                        case "VeldaVex":
                            iconResId = R.drawable.image_veldavex;
                            break;
                        case "Vungle":
                            iconResId = R.drawable.image_vungle;
                            break;
                        case "TheoremReach":
                            iconResId = R.drawable.image_theorem;
                            break;
                        case "AyeT-Studios":
                            iconResId = R.drawable.image_ayet;
                            break;
                        case "Your-Surveys":
                            iconResId = R.drawable.image_survey;
                            break;
                        case "AdGateMedia":
                            iconResId = R.drawable.image_adgate;
                            break;
                        case "AdsendMedia":
                            iconResId = R.drawable.image_obroro;
                            break;
                        case "PeanutLabs":
                            iconResId = R.drawable.image_peanutlabs;
                            break;
                        case "SponsorPay":
                            iconResId = R.drawable.image_fyber;
                            break;
                        case "AdGem":
                            iconResId = R.drawable.image_adgem;
                            break;
                        case "WannaAds":
                            iconResId = R.drawable.image_ixtarel;
                            break;
                        case "Adcolony":
                            iconResId = R.drawable.image_adcolony;
                            break;
                        case "Personaly":
                            iconResId = R.drawable.image_personaly;
                            break;
                        default:
                            iconResId = R.drawable.ic_launcher;
                            break;
                    }
                    item.iconResId = iconResId;

                    items.add(item);
                }

                // Items are appended to what historyItems already holds, while pageNumbers below
                // is cleared and rebuilt on every successful reply.
                activity.historyItems.addAll(items);
                activity.adapter.notifyDataSetChanged();

                int totalPages = response.getInt("page_count");
                activity.pageNumbers.clear();
                // Labels run from "1" up to page_count: a page_count of 3 gives "1", "2", "3", and
                // 0 or a negative value leaves the list empty.
                for (int i = 1; i <= totalPages; i++)
                    activity.pageNumbers.add("" + i);
                activity.pageAdapter.notifyDataSetChanged();

                if (activity.historyItems.size() > 0) {
                    activity.emptyView.setVisibility(View.GONE);
                } else {
                    String msg = activity.getString(R.string.no_data_error);
                    activity.emptyView.setVisibility(View.VISIBLE);
                    activity.emptyView.setText(msg);
                }
            }
        } catch (Exception e) {
            // A parse failure is wrapped in a VolleyError so it appears in the empty view in the
            // same way as network errors.
            AppController.getInstance().showErrorInView(new VolleyError(e), activity.emptyView);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        EarnPointFragment fragment = (EarnPointFragment) target;

        fragment.setCheckingState(false);

        AppController.getInstance().showErrorDialog(error, fragment.activity);
    }

    @Override
    public Object apply(Object input) {
        // The target is a map owned by the caller and filled in place; apply returns null, so the
        // caller reads the result from that map.
        Map<Long, Set<c4.SQLiteEventStore.Metadata>> map = (Map<Long, Set<c4.SQLiteEventStore.Metadata>>) target;
        Cursor cursor = (Cursor) input;

        // Group the rows by the id in the first column.
        while (cursor.moveToNext()) {
            // Rows with the same first-column value share one set, which is created the first time
            // that value is seen; columns 1 and 2 become a Metadata entry. For example, rows
            // (5,a,b), (5,c,d) and (7,e,f) give key 5 with two entries and key 7 with one.
            long key = cursor.getLong(0);
            Set<c4.SQLiteEventStore.Metadata> set = map.get(key);
            if (set == null) {
                set = new HashSet<>();
                map.put(key, set);
            }

            set.add(new c4.SQLiteEventStore.Metadata(cursor.getString(1), cursor.getString(2)));
        }
        return null;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so the compiler accepts throwing any
        // Throwable. The RuntimeException return type only lets callers write "throw
        // sneakyThrow(...)" so that flow analysis sees the method end.
        throw (T) thrown;
    }
}
