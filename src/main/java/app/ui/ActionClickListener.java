/*
 * Routes a click to one of three actions by kind, casting the stored target to the type that
 * action expects: kind 0 calls openHelpUrl(4) on a NavdrawerHelpActivity, kind 1 calls
 * fetchNextTime on an EarnPointFragment, and every other kind passes the target and clicked view
 * to CPXWebViewActivity.c.
 */
package app.ui;

import android.view.View;

import app.account.EarnPointFragment;

import com.velvobex.activities.NavdrawerHelpActivity;
import com.makeopinion.cpxresearchlib.views.CPXWebViewActivity;

// Click listener shared by several screens; kind selects the action.
public final class ActionClickListener implements View.OnClickListener {

    public final int kind;

    public final Object target;

    /**
     * Nothing checks kind against target here, so a mismatched pair fails with ClassCastException
     * only when the view is clicked.
     */
    public ActionClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                ((NavdrawerHelpActivity) target).openHelpUrl(4);
                break;

            case 1:
                ((EarnPointFragment) target).fetchNextTime();
                break;

            default:
                CPXWebViewActivity.c((CPXWebViewActivity) target, view);
                break;
        }
    }
}
