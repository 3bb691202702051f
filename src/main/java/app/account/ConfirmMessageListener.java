package app.account;

import android.content.DialogInterface;

import app.ui2.NetworkUtils;

/**
 * Confirms a socket alert by opening its URL with the fragment's context.
 */
public final class ConfirmMessageListener implements DialogInterface.OnClickListener {
    public final MyOrdersFragment.AlertListener owner;
    public final String message;

    public ConfirmMessageListener(final MyOrdersFragment.AlertListener owner, final String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        final MyOrdersFragment.AlertListener callback = this.owner;
        final String tradeOfferUrl = this.message;
        // The dialog is cancelled before the URL is opened.
        dialog.cancel();
        NetworkUtils.openUrl(callback.owner.context, tradeOfferUrl);
    }
}
