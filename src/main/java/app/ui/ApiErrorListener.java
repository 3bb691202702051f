package app.ui;

import com.velvobex.activities.NavdrawerSettingsActivity;
import com.velvobex.vollyrestapi.AppController;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.WithinAppServiceConnection;


/**
 * Serves two roles: as a request error listener target must be a NavdrawerSettingsActivity, and as
 * a task completion listener it must be a WithinAppServiceConnection.BindRequest.
 */
public final class ApiErrorListener implements Response.ErrorListener, OnCompleteListener {
    public final Object target;

    public ApiErrorListener(Object target) {
        this.target = target;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        NavdrawerSettingsActivity activity = (NavdrawerSettingsActivity) this.target;
        // The dialog is dismissed before the error is handed on, so it never stays open after a
        // failure.
        activity.progressDialog.dismiss();
        AppController.getInstance().showErrorDialog(error, activity.selfRef);
    }

    @Override
    public final void onComplete(Task task) {
        WithinAppServiceConnection.BindRequest bindRequest = (WithinAppServiceConnection.BindRequest) this.target;
        bindRequest.taskCompletionSource.trySetResult(null);
    }
}
