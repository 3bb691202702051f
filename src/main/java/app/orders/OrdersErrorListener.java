package app.orders;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velvobex.vollyrestapi.AppController;

import app.account.MyOrdersFragment;

/**
 * Error path of the order history request: stops the spinner and shows the error in the list.
 */
public final class OrdersErrorListener implements Response.ErrorListener {
    public final MyOrdersFragment fragment;

    public OrdersErrorListener(MyOrdersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The spinner stops on every error. The list's empty view then doubles as the place where
        // the error is shown.
        fragment.mSwipeRefreshLayout.setRefreshing(false);
        AppController.getInstance().showErrorInView(error, fragment.emptyView);
    }
}
