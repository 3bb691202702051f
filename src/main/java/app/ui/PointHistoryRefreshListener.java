/*
 * Handles a failed point-history request by showing the error in the activity's empty view and
 * stopping the pull-to-refresh spinner, so the screen does not stay stuck in a loading state.
 */
package app.ui;

import com.velvobex.activities.NavdrawerPointHistoryActivity;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velvobex.vollyrestapi.AppController;

public final class PointHistoryRefreshListener implements Response.ErrorListener {

    public final NavdrawerPointHistoryActivity activity;

    public PointHistoryRefreshListener(NavdrawerPointHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        AppController.getInstance().showErrorInView(error, activity.emptyView);
        activity.swipeRefresh.setRefreshing(false);
    }
}
