/*
 * Receives the offer history response for OfferHistoryFragment and either fills its list or shows
 * its empty message. On success the loading bar is hidden in both cases. Neither callback touches
 * views once the fragment has no context.
 */
package app.survey;

import android.util.Log;
import android.view.View;

import app.network.ResponseCallback;

import java.util.List;

public final class TransactionHistoryCallback implements ResponseCallback {

    public final OfferHistoryFragment fragment;

    public TransactionHistoryCallback(OfferHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int statusCode, Object response) {
        if (fragment.getContext() != null) {
            // The response is expected to be a List; null and an empty list both take the
            // empty-message branch.
            List historyItems = (List) response;
            if (historyItems != null && historyItems.size() > 0)
                // If offer history present then populate it
                // with the corresponding adapter.
                fragment.historyList.setAdapter(fragment.new TransactionAdapter(fragment.getContext(), historyItems));
            else {
                // No offers present yet, show the empty message.
                fragment.historyList.setVisibility(View.GONE);
                fragment.emptyMessageView.setVisibility(View.VISIBLE);
            }
            fragment.loadingBar.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onFailure(int statusCode, String error) {
        // Logging needs no context, so it runs even after detach; on failure the list and empty
        // message are left as they were.
        Log.d(fragment.logTag, "loadTransactionHistory onFailure()");
        if (fragment.getContext() != null)
            fragment.loadingBar.setVisibility(View.INVISIBLE);
    }
}
