/*
 * Volley callback whose behaviour depends on kind. onErrorResponse closes the progress dialog of a
 * settings activity or an invite fragment and reports the error. onResponse fills the redeem
 * search activity's results from a JSON reply.
 */
package app.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velvobex.activities.NavdrawerSettingsActivity;
import com.velvobex.activities.RedeemItemSearchActivity;
import com.velvobex.vollyrestapi.AppController;

import org.json.JSONArray;
import org.json.JSONObject;

import app.account.InviteFragment;
import app.model.RedeemItem;

/**
 * kind fixes what target must be: 1 a NavdrawerSettingsActivity and 3 an InviteFragment, both for
 * request errors; 2 a RedeemItemSearchActivity, for the search reply.
 */
public final class InviteFetchErrorListener implements Response.Listener, Response.ErrorListener {
    public final int kind;
    public final Object target;

    public InviteFetchErrorListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (kind == 1) {
            NavdrawerSettingsActivity activity = (NavdrawerSettingsActivity) target;
            activity.progressDialog.dismiss();
            AppController.getInstance().showErrorDialog(error, activity.selfRef);
        } else {
            // Every kind other than 1 lands here, treats target as an InviteFragment and offers a
            // retry with the error's message.
            InviteFragment fragment = (InviteFragment) target;
            fragment.progressDialog.dismiss();
            fragment.showRetryDialog(AppController.getInstance().getErrorMessage(error));
        }
    }

    /**
     * Search results: type 6 thumbnails are built from productId, the others use "pic".
     */
    @Override
    public void onResponse(Object arg) {
        RedeemItemSearchActivity activity = (RedeemItemSearchActivity) target;
        JSONObject response = (JSONObject) arg;
        try {
            // When "error" is true, no rows are added, but the empty view below is still updated.
            if (!response.getBoolean("error")) {
                JSONArray list = response.getJSONArray("items");
                for (int i = 0; i < list.length(); i++) {
                    JSONObject json = list.getJSONObject(i);
                    RedeemItem item = new RedeemItem();
                    item.id = json.getLong("id");
                    item.price = json.getInt("price");
                    item.name = json.getString("name");
                    // For type 6, the thumbnail address is built from productId; every other type
                    // uses the reply's "pic" as it stands.
                    item.imageUrl = activity.typeKey == 6
                            ? "https://app.example/img/game-thumbs/" + json.getString("productId") + ".jpg"
                            : json.getString("pic");
                    // "Stock" is optional; without it, item.stock keeps whatever value RedeemItem
                    // starts with.
                    if (json.has("Stock")) {
                        item.stock = json.getInt("Stock");
                    }
                    // Rows are appended to the existing results, so earlier entries stay in the
                    // list.
                    activity.results.add(item);
                }
                activity.adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            // A bad field stops the loop. Items added before it stay in results, but
            // notifyDataSetChanged is skipped.
            e.printStackTrace();
        }
        // Runs after success, an error reply or a parse failure alike, so the empty view always
        // matches results.
        boolean empty = activity.results.isEmpty();
        activity.emptyListView.setVisibility(empty ? android.view.View.VISIBLE : android.view.View.GONE);
        activity.emptyListView.setText(activity.noDataError);
    }
}
