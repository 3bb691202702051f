/*
 * Dialog button listener that cancels the dialog and opens the stored trade offer URL, reaching
 * the MyOrdersFragment's context through the AlertListener that created it.
 */
package app.account;

import android.content.DialogInterface;

import app.ui2.NetworkUtils;

public final class ConfirmMessageListener implements DialogInterface.OnClickListener {
    public final MyOrdersFragment.AlertListener owner;
    public final String tradeOfferUrl;

    public ConfirmMessageListener(final MyOrdersFragment.AlertListener owner, final String tradeOfferUrl) {
        this.owner = owner;
        this.tradeOfferUrl = tradeOfferUrl;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.cancel();
        NetworkUtils.openUrl(owner.owner.context, tradeOfferUrl);
    }
}
