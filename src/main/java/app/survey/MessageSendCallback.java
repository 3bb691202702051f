package app.survey;

import android.util.Log;
import android.view.View;

import com.velvobex.R;

import app.network.ResponseCallback;

/**
 * Reports the result of sending a message in a dialog.
 */
public final class MessageSendCallback implements ResponseCallback {

    public final OfferHistoryFragment fragment;

    public MessageSendCallback(OfferHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int statusCode, Object response) {
        // A reply that arrives after the fragment has been detached has nothing left to show.
        if (fragment.getContext() == null) {
            return;
        }
        // Only 201 is treated as success; other success codes leave the loading bar showing and no
        // dialog.
        if (statusCode == 201) {
            fragment.loadingBar.setVisibility(View.INVISIBLE);
            OfferHistoryFragment.showResultDialog(fragment, fragment.getString(R.string.success));
        }
    }

    @Override
    public void onFailure(int statusCode, String error) {
        // Like the history callback, this leaves a detached fragment alone.
        if (fragment.getContext() == null) {
            return;
        }
        fragment.loadingBar.setVisibility(View.INVISIBLE);
        OfferHistoryFragment.showResultDialog(fragment, fragment.getString(R.string.failure));
        Log.d(fragment.logTag, "Message sending failed: onFailure()");
    }
}
