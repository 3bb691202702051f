package app.ui;

import android.app.Dialog;

import androidx.appcompat.app.AlertController;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.account.ConfirmMessageListener;
import app.account.CancelListener;
import app.account.MyOrdersFragment;

import com.velvobex.R;
import com.velvobex.activities.NavdrawerPointHistoryActivity;

import org.json.JSONObject;

// Runnable shared by several screens; kind selects the action.
public final class OfferDialogRunnable implements Runnable {

    /**
     * 0 starts a point history refresh; any other value shows the trade offer dialog.
     */
    public final int kind;

    public final Object target;

    public final Object payload;

    /**
     * For kind 0 target is a NavdrawerPointHistoryActivity and payload a refresh listener;
     * otherwise target is a TradeOfferListener and payload the JSON response.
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
                    NavdrawerPointHistoryActivity activity =
                            (NavdrawerPointHistoryActivity) target;
                    SwipeRefreshLayout.f_2 listener = (SwipeRefreshLayout.f_2) payload;
                    // The spinner is turned on before the listener runs so the reload is visible;
                    // the response handlers turn it off again.
                    activity.swipeRefresh.setRefreshing(true);
                    listener.a();
                    break;
                }

            default:
                {
                    // Shows the new trade offer dialog.
                    MyOrdersFragment.TradeOfferListener owner = (MyOrdersFragment.TradeOfferListener) target;
                    JSONObject response = (JSONObject) payload;

                    Dialog offerDialog;
                    try {
                        // The "message" field holds the offer link; if it is missing getString
                        // throws and no dialog is built.
                        String offerLink = response.getString("message");
                        androidx.appcompat.app.d_2.a_2 builder =
                                new androidx.appcompat.app.d_2.a_2(owner.outer.context);
                        String offerDialogTitle = owner.outer.getResources().getString(R.string.new_trade_offer_title);
                        builder.a.d = offerDialogTitle;
                        String offerDialogMsg = owner.outer.getResources().getString(R.string.new_trade_offer_message);
                        AlertController.b params1 = builder.a;
                        params1.f = offerDialogMsg;
                        // The dialog cannot be dismissed by back or outside touch, so the user
                        // must pick Yes or No.
                        params1.k = false;
                        builder.e("Yes", new ConfirmMessageListener(owner, offerLink));
                        builder.c("No, Later", new CancelListener());
                        offerDialog = builder.a();
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
                    // show() can throw, for example once the host window is gone; the failure is
                    // swallowed so the runnable never crashes.
                    try {
                        offerDialog.show();
                        break;
                    } catch (Exception e) {

                    }
                    break;
                }

        }
    }
}
