/*
 * Click listener for an order's key line in the orders list: it copies the order's key to the
 * system clipboard and confirms with a short toast.
 */
package app.account;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.velvobex.R;

import app.history.Order;
import app.ui2.DialogUtils;

public final class CopyKeyClickListener implements View.OnClickListener {
    public final MyOrdersFragment.OrdersAdapter adapter;
    public final Order order;

    public CopyKeyClickListener(final MyOrdersFragment.OrdersAdapter adapter, final Order order) {
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onClick(final View v) {
        final ClipboardManager clipboard = (ClipboardManager) adapter.context.getSystemService(Context.CLIPBOARD_SERVICE);
        final String code = order.key;
        // The key is used both as the clip label and as its text.
        clipboard.setPrimaryClip(ClipData.newPlainText(code, code));
        final Context context = adapter.context;
        DialogUtils.showShortToast(context, context.getResources().getString(R.string.copied));
    }
}
