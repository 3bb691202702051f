/*
 * Click listener for an order's send-offer button. Without a stored trade URL it shows a dialog
 * leading to the settings screen; with one it emits a "send-offer" event carrying the order id and
 * order.botSteamId over the shared socket, or shows a short toast when the socket is not
 * connected. The messages it shows come from MyOrdersFragment's static fields, set in that
 * fragment's onCreate.
 */
package app.account;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.velvobex.vollyrestapi.AppController;

import org.json.JSONException;
import org.json.JSONObject;

import app.history.Order;
import io.socket.client.Socket;
import app.ui2.DialogUtils;
import app.ui2.DismissListener;
import app.ui2.OpenNavSettingsListener;
import app.ui2.UserPrefs;

public final class SendOfferClickListener implements View.OnClickListener {
    public final MyOrdersFragment.OrdersAdapter adapter;
    public final Order order;

    public SendOfferClickListener(final MyOrdersFragment.OrdersAdapter adapter, final Order order) {
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onClick(final View v) {
        final String tradeUrl = UserPrefs.getInstance().prefs.getString("tradeurl", "");
        // An absent "tradeurl" preference reads as "", so it counts as missing.
        if (tradeUrl.isEmpty()) {
            final String message = MyOrdersFragment.noTradeUrlMessage;
            final Context context = adapter.context;
            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(message);
            builder.setPositiveButton("Add Trade Url", new OpenNavSettingsListener(context));
            // This DismissListener is the imported app.ui2 class; the single-type import takes
            // precedence over the same-named class in app.account.
            builder.setNegativeButton("Later", new DismissListener());
            final Dialog alert = builder.create();
            try {
                alert.show();
            } catch (final Exception ignored) {
            }
        } else {
            final Socket socket = AppController.getInstance().socket;
            // Nothing is queued while disconnected; the user only sees the toast and must press
            // again.
            if (socket.connected()) {
                JSONObject offerRequest = new JSONObject();
                try {
                    offerRequest.put("orderId", order.id);
                    offerRequest.put("botSteamId", order.botSteamId);
                    socket.emit("send-offer", offerRequest);
                } catch (final JSONException e) {
                    e.printStackTrace();
                }
            } else {
                final String message = MyOrdersFragment.serverDownMessage;
                final Context context = adapter.context;
                DialogUtils.showShortToast(context, message);
            }
        }
    }
}
