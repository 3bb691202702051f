package app.ui;

import com.velvobex.activities.NavdrawerPointHistoryActivity;
import com.velvobex.vollyrestapi.AppController;

/**
 * Error path for the point history request.
 */
public final class PointHistoryRefreshListener implements s2.n_2.a_2 {

    public final NavdrawerPointHistoryActivity activity;

    public PointHistoryRefreshListener(NavdrawerPointHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(s2.r event) {
        NavdrawerPointHistoryActivity activity = this.activity;

        // The error is shown in the empty view, then the spinner stops.
        AppController.e().f(event, activity.emptyView);
        activity.swipeRefresh.setRefreshing(false);
    }
}
