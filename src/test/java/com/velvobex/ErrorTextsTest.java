/*
 * Checks the user-facing text that AppController gives for each Volley failure type, and the two
 * ways it shows that text: in an alert dialog or in a given TextView. No request is made, so the
 * class does not extend the API test support and needs neither a server nor a sign-in.
 */
package com.velvobex;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.velvobex.vollyrestapi.AppController;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ErrorTextsTest {

    @Test
    public void eachRequestFailureGetsItsText() {
        AppController app = AppController.getInstance();
        assertEquals("The server took too long to respond. Please try again.", app.getErrorMessage(new TimeoutError()));
        assertEquals("Please check your internet connection and try again.", app.getErrorMessage(new NoConnectionError()));
        assertEquals("A network error occurred. Please try again.", app.getErrorMessage(new NetworkError()));
        assertEquals("Proxies and VPNs are not allowed", app.getErrorMessage(new ParseError()));
        assertEquals("Something went wrong", app.getErrorMessage(new VolleyError()));
        // A ServerError with status 500 and an empty body gets the timeout wording with the status
        // code as a prefix, here "[ERR:500]".
        NetworkResponse status500 = new NetworkResponse(500, new byte[0], false, 0, Collections.emptyList());
        assertEquals("[ERR:500] The server took too long to respond. Please try again.", app.getErrorMessage(new ServerError(status500)));
    }

    @Test
    public void errorGoesToADialogOrIntoAView() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The AppCompat theme is applied before the dialog is built, because an AppCompat
        // AlertDialog cannot be created under a non-AppCompat theme.
        activity.setTheme(R.style.AppTheme);
        AppController.getInstance().showErrorDialog(new NoConnectionError(), activity);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Please check your internet connection and try again.", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The dialog offers a negative button labelled "Back".
        assertEquals("Back", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());

        TextView view = new TextView(activity);
        // The view starts hidden so the test can show that showErrorInView makes it visible as
        // well as setting its text.
        view.setVisibility(View.GONE);
        AppController.getInstance().showErrorInView(new TimeoutError(), view);
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals("The server took too long to respond. Please try again.", view.getText().toString());
    }
}
