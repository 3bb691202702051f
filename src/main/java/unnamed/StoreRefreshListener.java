package unnamed;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velvobex.activities.RedeemItemActivity;

/**
 * Pull to refresh on a store list: drops what is shown and loads the current page again.
 */
public final class StoreRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final RedeemItemActivity activity;

    public StoreRefreshListener(RedeemItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Everything shown is dropped before the reload, so the list holds only the refreshed
        // page.
        activity.pageNumbers.clear();
        activity.items.clear();
        // The adapter is told after the clear, so it never shows removed items.
        activity.itemAdapter.notifyDataSetChanged();
        activity.requestPage(activity.currentPage);
    }
}
