/*
 * Static helpers that build and show alerts, an update prompt, a spinner progress dialog and
 * toasts. The alert helpers wire their buttons to listener classes in this package
 * (OkDismissListener, MarketLinkListener) or to DialogActionListener. They swallow any exception
 * thrown by show, so a failed display leaves no dialog and reports no error. The toast helpers
 * print the stack trace instead.
 */
package app.ui2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import app.account.DialogActionListener;

/**
 * Dialogs for all
 */
public final class DialogUtils {

    /**
     * Custom Dialog with OK button
     */
    public static void showMessage(Context context, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        // The OK button only dismisses. The builder stays cancelable, so a back press or an
        // outside touch also closes the dialog.
        builder.setPositiveButton("OK", new OkDismissListener());
        final AlertDialog alert = builder.create();
        try {
            alert.show();
        } catch (Exception e) {
            //NOP
        }
    }

    /**
     * Dialog for app update
     */
    public static void showUpdateDialog(final Activity activity, String alertMessage, String updateLink) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(alertMessage).setCancelable(false);
        builder.setPositiveButton("Update", new MarketLinkListener(activity, updateLink));
        builder.setNegativeButton("Cancel", new DialogActionListener(1, activity));
        final AlertDialog alert = builder.create();
        // Cancelable is turned off on both the builder and the built dialog, so the only ways out
        // are the Update and Cancel buttons.
        alert.setCancelable(false);
        try {
            alert.show();
        } catch (Exception e) {
           //NOP
        }
    }

    /**
     * Custom progress dialog
     */
    public static ProgressDialog createProgressDialog(Context context, String message) {
        // The dialog is returned unshown; the caller must call show and later dismiss it.
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        return dialog;
    }

    /**
     * Show toast
     */
    public static void showLongToast(FragmentActivity context, String message) {
        try {
            final Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showShortToast(Context context, String message) {
        try {
            final Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
