/*
 * Runs one of two UI actions chosen by kind. Kind 0 starts a pull-to-refresh by hand: it turns on
 * the spinner of a RedeemItemActivity or NavdrawerPointHistoryActivity and then calls the refresh
 * listener held in payload, because setRefreshing alone does not invoke that listener. Any other
 * kind reads an offer link from the JSON response's message field. It then shows a dialog that
 * cannot be cancelled, whose Yes button hands that link to a ConfirmMessageListener.
 */
package app.ui;

import android.app.Dialog;

import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.account.ConfirmMessageListener;
import app.account.CancelListener;
import app.account.MyOrdersFragment;

import com.velvobex.R;
import com.velvobex.activities.NavdrawerPointHistoryActivity;
import com.velvobex.activities.RedeemItemActivity;

import org.json.JSONObject;

// Runnable shared by several screens; kind selects the action.
public final class OfferDialogRunnable implements Runnable {

    public final int kind;

    public final Object target;

    public final Object payload;

    /**
     * For kind 0 target is a NavdrawerPointHistoryActivity or a RedeemItemActivity and payload a
     * refresh listener; otherwise target is an AlertListener and payload the JSON response.
     */
    public OfferDialogRunnable(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                {
                    // Any target that is not a RedeemItemActivity is cast to
                    // NavdrawerPointHistoryActivity, so a target of any other type throws
                    // ClassCastException.
                    SwipeRefreshLayout swipeRefresh = target instanceof RedeemItemActivity
                            ? ((RedeemItemActivity) target).swipeRefresh : ((NavdrawerPointHistoryActivity) target).swipeRefresh;
                    SwipeRefreshLayout.OnRefreshListener listener = (SwipeRefreshLayout.OnRefreshListener) payload;
                    swipeRefresh.setRefreshing(true);
                    listener.onRefresh();
                    break;
                }

            default:
                {
                    // Shows the new trade offer dialog.
                    MyOrdersFragment.AlertListener owner = (MyOrdersFragment.AlertListener) target;
                    JSONObject response = (JSONObject) payload;

                    Dialog offerDialog;
                    try {
                        // getString throws JSONException when message is absent, which lands in
                        // the catch below and skips the dialog entirely.
                        String offerLink = response.getString("message");
                        AlertDialog.Builder builder =
                                new AlertDialog.Builder(owner.owner.context);
                        String offerDialogTitle = owner.owner.getResources().getString(R.string.new_trade_offer_title);
                        builder.setTitle(offerDialogTitle);
                        String offerDialogMsg = owner.owner.getResources().getString(R.string.new_trade_offer_message);
                        builder.setMessage(offerDialogMsg);
                        // The back key and taps outside cannot close the dialog; it closes only
                        // through Yes or "No, Later".
                        builder.setCancelable(false);
                        builder.setPositiveButton("Yes", new ConfirmMessageListener(owner, offerLink));
                        builder.setNegativeButton("No, Later", new CancelListener());
                        offerDialog = builder.create();
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
                    try {
                        // show() can throw, for example when the activity's window is already
                        // gone; such failures are swallowed and the dialog simply does not appear.
                        offerDialog.show();
                        break;
                    } catch (Exception e) {

                    }
                    break;
                }

        }
    }
}
