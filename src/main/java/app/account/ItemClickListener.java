/*
 * Item click listener for the RedeemPointsFragment list: when the network is available it casts
 * the clicked item to GameItem and runs execute(); with no network the click does nothing, and any
 * exception is caught.
 */
package app.account;

import android.view.View;
import android.widget.AdapterView;

import app.history.GameItem;
import app.ui2.NetworkUtils;

public final class ItemClickListener implements AdapterView.OnItemClickListener {
    public final RedeemPointsFragment owner;

    public ItemClickListener(final RedeemPointsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View v, final int position, final long id) {
        try {
            if (NetworkUtils.isNetworkAvailable(owner.activity)) {
                ((GameItem) owner.items.get(position)).execute();
            }
        } catch (Exception e) {
            // Walks a few caller frames; the values are not used.
            final StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
            int length = stackTrace.length;
            // The loop visits at most indices 3 to 7; with a stack of 6 frames it visits 3 to 5.
            if (8 <= length) {
                length = 8;
            }
            for (int i = 3; i < length; i++) {
                stackTrace[i].getClassName();
                stackTrace[i].getMethodName();
            }
        }
    }
}
