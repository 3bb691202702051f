/*
 * Turns a Volley JSON response into screen updates, with kind choosing one of three branches. Kind
 * 0 closes the settings activity's progress dialog and shows the server's message. Kind 1 parses a
 * page of redeemable items into the redeem activity's lists, adapters and empty-state view. Any
 * other kind stores referral values in UserPrefs and fills the invite fragment's views. The target
 * must be the type its branch casts to, or the cast throws before any work is done.
 */
package app.ui;

import android.view.View;

import com.velvobex.activities.NavdrawerSettingsActivity;
import com.velvobex.activities.RedeemItemActivity;

import app.account.InviteFragment;
import app.model.RedeemItem;
import app.ui2.DialogUtils;
import app.ui2.UserPrefs;

import org.json.JSONArray;
import org.json.JSONObject;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velvobex.vollyrestapi.AppController;

public final class ApiResponseListener implements Response.Listener {
    /**
     * Picks the branch in onResponse: 0 and 1 each need their own activity type as target, and
     * every other value uses the invite-fragment branch.
     */
    public final int kind;
    public final Object target;

    public ApiResponseListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onResponse(Object arg) {
        switch (this.kind) {
            case 0: {
                NavdrawerSettingsActivity navdrawerSettingsActivity = (NavdrawerSettingsActivity) this.target;
                JSONObject response = (JSONObject) arg;
                // The dialog is dismissed before the message is read, so it closes even when
                // "message" is missing; that exception is dropped and no message appears.
                navdrawerSettingsActivity.progressDialog.dismiss();
                try {
                    DialogUtils.showMessage(navdrawerSettingsActivity.selfRef, response.getString("message"));
                } catch (Exception e) {
                }
                return;
            }
            case 1: {
                RedeemItemActivity redeemItemActivity = (RedeemItemActivity) this.target;
                JSONObject response = (JSONObject) arg;
                try {
                    // When "error" is true nothing is parsed, but the swipe indicator is still
                    // stopped after the try.
                    if (!response.getBoolean("error")) {
                        // The array key comes from the activity's type info, so one parsing loop
                        // serves every item type.
                        JSONArray itemList = response.getJSONArray(redeemItemActivity.typeInfo.responseKey);
                        for (int i = 0; i < itemList.length(); i++) {
                            JSONObject json = itemList.getJSONObject(i);
                            RedeemItem item = new RedeemItem();
                            item.id = json.getLong("id");
                            item.price = json.getInt("price");
                            // Type 1 uses the "amount" field as the display name; every other type
                            // reads "name".
                            item.name = json.getString(redeemItemActivity.typeKey == 1 ? "amount" : "name");
                            int typeKey = redeemItemActivity.typeKey;
                            // Type 6 builds a thumbnail URL from the base path, productId and
                            // ".jpg", so productId "abc" ends in "abc.jpg"; type 1 adds the
                            // relative "pic" path to the site root; other types take "pic" as a
                            // complete URL.
                            if (typeKey == 6) {
                                StringBuilder builder = new StringBuilder("https://app.example/img/game-thumbs/");
                                builder.append(json.getString("productId"));
                                builder.append(".jpg");
                                item.imageUrl = builder.toString();
                            } else if (typeKey == 1) {
                                StringBuilder builder = new StringBuilder("https://app.example/");
                                builder.append(json.getString("pic"));
                                item.imageUrl = builder.toString();
                            } else {
                                item.imageUrl = json.getString("pic");
                            }
                            // Stock is optional, and when the key is absent item.stock keeps the
                            // value RedeemItem starts with.
                            if (json.has("Stock")) {
                                item.stock = json.getInt("Stock");
                            }
                            // Parsed items go into pageItems first and are copied into items
                            // afterwards, so a parse failure partway leaves items unchanged.
                            redeemItemActivity.pageItems.add(item);
                        }
                        redeemItemActivity.itemAdapter.notifyDataSetChanged();
                        int typeKey = redeemItemActivity.typeKey;
                        // Paged item types rebuild the page selector
                        if (typeKey != 1 && typeKey != 4) {
                            // A page_count of 3 fills pageNumbers with "1", "2" and "3", while
                            // zero or less leaves it empty; clearing it first stops repeated
                            // responses from adding the same numbers twice.
                            int pageCount = response.getInt("page_count");
                            redeemItemActivity.pageNumbers.clear();
                            for (int page = 1; page <= pageCount; page++) {
                                redeemItemActivity.pageNumbers.add("" + page);
                            }
                            redeemItemActivity.pageAdapter.notifyDataSetChanged();
                        }
                        // Appends every parsed entry of pageItems to items, which then decides
                        // whether the empty-state text is shown.
                        redeemItemActivity.items.addAll(redeemItemActivity.pageItems);
                        if (redeemItemActivity.items.size() > 0) {
                            redeemItemActivity.emptyListView.setVisibility(View.GONE);
                        } else {
                            redeemItemActivity.emptyListView.setVisibility(View.VISIBLE);
                            redeemItemActivity.emptyListView.setText(redeemItemActivity.noDataError);
                        }
                    }
                } catch (Exception e) {
                    // A parse failure is only logged, and items keeps whatever it held before this
                    // response.
                    e.printStackTrace();
                }
                // Runs after both success and failure, so the pull-to-refresh spinner stops every
                // time.
                redeemItemActivity.swipeRefresh.setRefreshing(false);
                return;
            }
            default: {
                InviteFragment inviteFragment = (InviteFragment) this.target;
                JSONObject response = (JSONObject) arg;
                inviteFragment.progressDialog.dismiss();
                try {
                    if (!response.getBoolean("error")) {
                        String refCode = response.getString("ref_code");
                        String refLink = response.getString("ref_link");
                        String referrerCode = response.getString("referrer_code");
                        int mustEarn = response.getInt("must_earn");
                        UserPrefs prefs = UserPrefs.getInstance();
                        // Each put gets its own commit, so the values stored before a later
                        // missing key stay saved even when that key throws.
                        prefs.editor.putInt("must_earn_key", mustEarn);
                        prefs.editor.commit();
                        int percent = response.getInt("percent");
                        prefs.editor.putInt("percent_key", percent);
                        prefs.editor.commit();
                        int reward = response.getInt("reward");
                        prefs.editor.putInt("fixed_key", reward);
                        prefs.editor.commit();
                        inviteFragment.codeView.setText(refCode);
                        inviteFragment.linkView.setText(refLink);
                        prefs.editor.putString("invite_key", refCode);
                        prefs.editor.commit();
                        prefs.editor.putString("invite_key_link", refLink);
                        prefs.editor.commit();
                        prefs.editor.putString("fiend_invite_key", referrerCode);
                        prefs.editor.commit();
                        // Only a non-empty referrer code is passed to lockInput; an empty string
                        // leaves the input as it is.
                        if (!referrerCode.equals("")) {
                            inviteFragment.lockInput(referrerCode);
                        }
                    } else {
                        inviteFragment.showRetryDialog(response.getString("message"));
                    }
                } catch (Exception e) {
                    // A missing key or wrong type is wrapped in a VolleyError so that
                    // AppController produces the same kind of text it gives for network errors.
                    inviteFragment.showRetryDialog(AppController.getInstance().getErrorMessage(new VolleyError(e)));
                }
            }
        }
    }
}
