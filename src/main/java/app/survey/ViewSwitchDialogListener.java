/*
 * Dialog button handler that hides the fragment's support container and shows its history
 * container, whichever button was pressed.
 */
package app.survey;

import android.content.DialogInterface;
import android.view.View;

public final class ViewSwitchDialogListener implements DialogInterface.OnClickListener {

    public final OfferHistoryFragment fragment;

    public ViewSwitchDialogListener(OfferHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.supportContainer.setVisibility(View.GONE);
        fragment.historyContainer.setVisibility(View.VISIBLE);
    }
}
