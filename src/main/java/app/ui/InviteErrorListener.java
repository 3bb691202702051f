package app.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velvobex.vollyrestapi.AppController;

import app.account.InviteFragment;

/**
 * Error path of the friend's-code request: closes the progress dialog and shows the error.
 */
public final class InviteErrorListener implements Response.ErrorListener {
    public final InviteFragment fragment;

    public InviteErrorListener(InviteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The progress dialog is dismissed on every error. The error itself then appears as a
        // dialog on fragment.host.
        fragment.progressDialog.dismiss();
        AppController.getInstance().showErrorDialog(error, fragment.host);
    }
}
