/*
 * Asks for the user's email address, prefilled from the shared profile that
 * ObroroClient.getProfile() returns. An EmailTextWatcher keeps continue enabled only while the
 * trimmed input passes the email pattern. Continue saves the trimmed text, hides the keyboard and
 * reports onItemChanged(index) to the listener. Back reports onItemRemoved(index) without saving
 * anything.
 */
package app.survey;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.velvobex.R;
import com.google.android.material.textfield.TextInputEditText;
import obroro.sdk.request.ObroroClient;

public class EmailFragment extends ProfileQuestionFragment {

    public EmailFragment() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
            index = getArguments().getInt("index");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.obroro_fragment_your_email, container, false);
        ((TextView)view.findViewById(R.id.obroro_fragment_your_email_questionno)).setText(String.format(questionFormat, index-1));
        final TextInputEditText input = view.findViewById(R.id.obroro_fragment_your_email_input);
        final Button continueBtn = view.findViewById(R.id.obroro_fragment_your_email_continuebtn);
        continueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The email is written to the profile only here, with surrounding spaces trimmed
                // off.
                ObroroClient.getProfile().email = input.getText().toString().trim();

                // hide software keyboard
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // The window token of this fragment's root view names the window whose keyboard is
                // closed.
                imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);

                listener.onItemChanged(index);
            }
        });

        // 'back' button
        ((Button) view.findViewById(R.id.obroro_fragment_your_email_previousbtn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemRemoved(index);
            }
        });

        // email input field watcher
        input.addTextChangedListener(new EmailTextWatcher(input, continueBtn));

        // fill in email field and validate
        String email = ObroroClient.getProfile().email;
        // The watcher is added before this call so the stored value, even an empty one, is checked
        // at once and sets the button's first state.
        input.setText(email); // triggers EmailTextWatcher, enables continuation button if valid

        return view;
    }
}
