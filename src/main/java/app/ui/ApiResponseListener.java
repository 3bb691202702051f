package app.ui;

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

/**
 * One response callback shared by several screens; kind picks the branch and fixes what target
 * must be: 0 a NavdrawerSettingsActivity, 1 a RedeemItemActivity, anything else an InviteFragment.
 * A wrong pairing fails with a ClassCastException on the first response.
 */
public final class ApiResponseListener implements Response.Listener {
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
                // The progress dialog is dismissed before parsing, so it closes even when the
                // message field is missing and the exception below is swallowed.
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
                int i = RedeemItemActivity.DEFAULT_INDEX;
                try {
                    // When error is true nothing is added and the empty-list view is left alone;
                    // only the refresh spinner is stopped below.
                    if (!response.getBoolean("error")) {
                        JSONArray jSONArray = response.getJSONArray(redeemItemActivity.typeInfo.responseKey);
                        for (int i2 = 0; i2 < jSONArray.length(); i2++) {
                            JSONObject jSONObject = jSONArray.getJSONObject(i2);
                            RedeemItem item = new RedeemItem();
                            item.id = jSONObject.getLong("id");
                            item.price = jSONObject.getInt("price");
                            // Type 1 items carry their label under "amount" instead of "name".
                            item.name = jSONObject.getString(redeemItemActivity.typeKey == 1 ? "amount" : "name");
                            int i3 = redeemItemActivity.typeKey;
                            // Image URLs depend on the type: type 6 builds a thumbnail path from
                            // productId, type 1 prefixes the relative "pic" path with the host,
                            // and every other type uses "pic" as a full URL.
                            if (i3 == 6) {
                                StringBuilder builder = new StringBuilder("https://app.example/img/game-thumbs/");
                                builder.append(jSONObject.getString("productId"));
                                builder.append(".jpg");
                                item.imageUrl = builder.toString();
                            } else if (i3 == 1) {
                                StringBuilder builder2 = new StringBuilder("https://app.example/");
                                builder2.append(jSONObject.getString("pic"));
                                item.imageUrl = builder2.toString();
                            } else {
                                item.imageUrl = jSONObject.getString("pic");
                            }
                            // Stock is optional; without it the item keeps its default stock
                            // value.
                            if (jSONObject.has("Stock")) {
                                item.stock = jSONObject.getInt("Stock");
                            }
                            // Parsed items go into pageItems first and are copied into items
                            // afterwards, so a parse failure partway leaves items unchanged.
                            redeemItemActivity.pageItems.add(item);
                        }
                        redeemItemActivity.itemAdapter.notifyDataSetChanged();
                        int i4 = redeemItemActivity.typeKey;
                        // Paged item types rebuild the page selector
                        if (i4 != 1 && i4 != 4) {
                            // Types other than 1 and 4 must send page_count; the selector is
                            // refilled with the labels "1" through page_count, e.g. 3 gives "1",
                            // "2", "3", and 0 leaves it empty.
                            int i5 = response.getInt("page_count");
                            redeemItemActivity.pageNumbers.clear();
                            for (int i6 = 1; i6 <= i5; i6++) {
                                redeemItemActivity.pageNumbers.add("" + i6);
                            }
                            redeemItemActivity.pageAdapter.notifyDataSetChanged();
                        }
                        // addAll appends, so items grows with each successful response unless it
                        // is cleared elsewhere first.
                        redeemItemActivity.items.addAll(redeemItemActivity.pageItems);
                        if (redeemItemActivity.items.size() > 0) {
                            // 8 is View.GONE and 0 is View.VISIBLE.
                            redeemItemActivity.emptyListView.setVisibility(8);
                        } else {
                            redeemItemActivity.emptyListView.setVisibility(0);
                            redeemItemActivity.emptyListView.setText(redeemItemActivity.noDataError);
                        }
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                // Outside the try so the refresh spinner always stops, even after a parse error.
                redeemItemActivity.swipeRefresh.setRefreshing(false);
                return;
            }
            default: {
                InviteFragment inviteFragment = (InviteFragment) this.target;
                JSONObject response = (JSONObject) arg;
                inviteFragment.progressDialog.dismiss();
                try {
                    if (!response.getBoolean("error")) {
                        String string = response.getString("ref_code");
                        String string2 = response.getString("ref_link");
                        String string3 = response.getString("referrer_code");
                        // Each preference is committed on its own; if a later key is missing, the
                        // values already written stay saved while the views are left unset.
                        int i7 = response.getInt("must_earn");
                        UserPrefs instance = UserPrefs.getInstance();
                        instance.editor.putInt("must_earn_key", i7);
                        instance.editor.commit();
                        UserPrefs instance2 = UserPrefs.getInstance();
                        int i8 = response.getInt("percent");
                        instance2.editor.putInt("percent_key", i8);
                        instance2.editor.commit();
                        UserPrefs instance3 = UserPrefs.getInstance();
                        int i9 = response.getInt("reward");
                        instance3.editor.putInt("fixed_key", i9);
                        instance3.editor.commit();
                        inviteFragment.codeView.setText(string);
                        inviteFragment.linkView.setText(string2);
                        UserPrefs instance4 = UserPrefs.getInstance();
                        instance4.editor.putString("invite_key", string);
                        instance4.editor.commit();
                        UserPrefs instance5 = UserPrefs.getInstance();
                        instance5.editor.putString("invite_key_link", string2);
                        instance5.editor.commit();
                        UserPrefs instance6 = UserPrefs.getInstance();
                        instance6.editor.putString("fiend_invite_key", string3);
                        instance6.editor.commit();
                        // A non-empty referrer_code means a referrer is already set, so the input
                        // is locked to that code.
                        if (!string3.equals("")) {
                            inviteFragment.lockInput(string3);
                        }
                    } else {
                        inviteFragment.showRetryDialog(response.getString("message"));
                    }
                } catch (Exception e3) {
                    inviteFragment.showRetryDialog(AppController.getInstance().getErrorMessage(new VolleyError(e3)));
                }
            }
        }
    }
}
