package app.ui;

import com.velvobex.activities.NavdrawerSettingsActivity;
import com.velvobex.vollyrestapi.AppController;

import s2.n_2;
import s2.r;

import u8.o0_2;
import u8.p0_2;

/**
 * Serves two roles: as a request error listener target must be a NavdrawerSettingsActivity, and as
 * a task completion listener it must be a p0_2.a_2.
 */
public final class ApiErrorListener implements n_2.a_2, g6.d_2 {
    public final Object target;

    public ApiErrorListener(Object obj) {
        this.target = obj;
    }

    @Override
    public final void b(r error) {
        NavdrawerSettingsActivity navdrawerSettingsActivity = (NavdrawerSettingsActivity) this.target;
        // The dialog is dismissed before the error is handed on, so it never stays open after a
        // failure.
        navdrawerSettingsActivity.progressDialog.dismiss();
        AppController.getInstance().handleError(error, navdrawerSettingsActivity.selfRef);
    }

    @Override
    public final void f(g6.i task) {
        p0_2.a_2 callback = (p0_2.a_2) this.target;
        int i = o0_2.b;
        callback.b.d(null);
    }
}
