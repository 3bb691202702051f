/*
 * Handles the result of a survey list request by writing directly to the fields of the
 * SurveyListFragment it was built with. A normal success appends the surveys, refreshes the
 * adapter, switches between the empty view and the list title. A 404 asks the listener to refresh
 * instead. Failure shows the retry button, failure view and image. Both paths clear the loading
 * flag and hide the progress bar.
 */
package app.survey;

import android.view.View;

import app.network.ResponseCallback;
import survey.SurveyListFragment;

import java.util.List;

public final class SurveyListCallback implements ResponseCallback {
    public final SurveyListFragment fragment;

    @Override
    public final void onSuccess(final int responseCode, final Object response) {
        // A 404 skips the list update entirely and only calls listener.onRefresh when a listener
        // is set.
        if (responseCode == 404) {
            fragment.loading = false;
            if (fragment.listener != null) {
                fragment.listener.onRefresh();
            }
        } else {
            // Appends to the existing list rather than replacing it, so repeated successes add up;
            // response is cast to List.
            fragment.surveys.addAll((List) response);
            fragment.adapter.notifyDataSetChanged();
            if (fragment.surveys.size() == 0) {
                fragment.notAvailableView.setVisibility(View.VISIBLE);
            } else {
                fragment.notAvailableView.setVisibility(View.GONE);
                // getActivity is null once the fragment is detached, in which case the title is
                // left alone.
                if (fragment.getActivity() != null)
                    fragment.getActivity().setTitle("Choose From Available Surveys");
            }
        }
        fragment.loading = false;
        fragment.progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void onFailure(final int responseCode, final String errorMessage) {
        fragment.loading = false;
        fragment.progressBar.setVisibility(View.GONE);
        fragment.retryButton.setVisibility(View.VISIBLE);
        fragment.failedView.setVisibility(View.VISIBLE);
        fragment.whoopsImage.setVisibility(View.VISIBLE);
    }

    public SurveyListCallback(SurveyListFragment fragment) {
        this.fragment = fragment;
    }
}
