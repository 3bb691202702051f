/*
 * Routes a click by kind: kind 0 calls openHelpUrl(3) on the stored activity as a
 * NavdrawerHelpActivity, and any other kind passes that activity and the clicked view to
 * CPXWebViewActivity.e.
 */
package app.ui;

import android.app.Activity;
import android.view.View;

import com.velvobex.activities.NavdrawerHelpActivity;
import com.makeopinion.cpxresearchlib.views.CPXWebViewActivity;

// Click listener shared by several activities; kind selects the action.
public final class ActivityClickListener implements View.OnClickListener {
    public final int kind;

    public final Activity activity;

    /**
     * Arguments come as activity then kind, the reverse of the (kind, target) order the other
     * listeners here take.
     */
    public ActivityClickListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                ((NavdrawerHelpActivity) activity).openHelpUrl(3);
                break;

            default:
                CPXWebViewActivity.e((CPXWebViewActivity) activity, view);
                break;

        }
    }
}
