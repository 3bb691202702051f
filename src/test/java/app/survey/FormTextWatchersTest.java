/*
 * Checks under Robolectric that the survey form's text watchers enable a button only while the
 * input is valid. EmailTextWatcher follows whether the trimmed text is an email address, and one
 * shared AddressTextWatcher needs all four address fields to be non-blank.
 */
package app.survey;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Button;

import com.google.android.material.textfield.TextInputEditText;
import com.velvobex.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FormTextWatchersTest {

    private Activity activity;
    private Button button;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The theme is set here so that every TextInputEditText that field() creates later is
        // built with the app theme.
        activity.setTheme(R.style.AppTheme);
        button = new Button(activity);
    }

    private TextInputEditText field() {
        return new TextInputEditText(activity);
    }

    @Test
    public void emailButtonFollowsAddressValidity() {
        TextInputEditText email = field();
        email.addTextChangedListener(new EmailTextWatcher(email, button));

        email.setText("someone@example.com");
        assertTrue(button.isEnabled());
        email.setText("someone@");
        assertFalse(button.isEnabled());
        // Surrounding spaces are ignored, so the address is checked after trimming.
        email.setText("  someone@example.com  ");
        assertTrue(button.isEnabled());
        // Text made only of spaces counts as empty.
        email.setText("   ");
        assertFalse(button.isEnabled());
    }

    @Test
    public void continueNeedsAllFourAddressFields() {
        TextInputEditText address = field(), city = field(), state = field(), zip = field();
        AddressTextWatcher watcher = new AddressTextWatcher(address, city, state, zip, button);
        // One watcher instance listens to all four fields, so a change in any field re-checks all
        // of them.
        for (TextInputEditText f : new TextInputEditText[] {address, city, state, zip}) {
            f.addTextChangedListener(watcher);
        }

        address.setText("1 Main St");
        city.setText("Springfield");
        state.setText("IL");
        // Three filled fields are not enough while the zip is empty.
        assertFalse(button.isEnabled());
        zip.setText("62701");
        assertTrue(button.isEnabled());
        // A blank city turns the button off again, so the check runs on every change.
        city.setText(" ");
        assertFalse(button.isEnabled());
    }
}
