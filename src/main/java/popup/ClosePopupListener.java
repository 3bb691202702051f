/*
 * Dismisses the wall activity's offer popup when its close button is tapped; it holds the activity
 * only to reach offerPopup.
 */
package popup;

import android.view.View;

import com.veldavex.sdk.ui.activity.VeldaVexWallActivity;

/**
 * The offer popup's close button.
 */
public final class ClosePopupListener implements View.OnClickListener {
    public final VeldaVexWallActivity activity;

    public ClosePopupListener(VeldaVexWallActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.offerPopup.dismiss();
    }
}
