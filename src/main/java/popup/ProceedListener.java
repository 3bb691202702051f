package popup;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.veldavex.sdk.ui.activity.VeldaVexWallActivity;

/**
 * The offer popup's proceed button: opens the offer's link and closes the popup.
 */
public final class ProceedListener implements View.OnClickListener {
    public final VeldaVexWallActivity activity;
    public final String link;

    public ProceedListener(VeldaVexWallActivity activity, String link) {
        this.activity = activity;
        this.link = link;
    }

    @Override
    public final void onClick(View v) {
        // The link opens before the dismiss. If no app can handle the link, startActivity throws
        // and the popup stays open.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        activity.offerPopup.dismiss();
    }
}
