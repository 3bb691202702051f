/*
 * Builds the sign-in screen. It inflates the layout, keeps the username and password fields and
 * their TextInputLayout wrappers in public fields, and sets formView and progressView, which it
 * inherits from ProgressFragment. It fills the terms line from an HTML string. It wires the
 * sign-in button, the sign-up link and the forgot link to LoginClickListener,
 * CopyInviteCodeListener and NavClickListener, each built with an integer and this fragment.
 */
package app.account;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.velvobex.R;
import com.google.android.material.textfield.TextInputLayout;

import app.ui.CopyInviteCodeListener;
import app.ui.LoginClickListener;
import app.ui.NavClickListener;

public class SignInFragment extends ProgressFragment {


    /**
     * These fields are assigned only in onCreateView, so they stay null until the view has been
     * created.
     */
    public EditText usernameField;
    public EditText passwordField;
    public TextInputLayout usernameWrapper;
    public TextInputLayout passwordWrapper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sign_in, container, false);

        usernameField = view.findViewById(R.id.username);
        passwordField = view.findViewById(R.id.password);

        formView = view.findViewById(R.id.login_form);
        progressView = view.findViewById(R.id.login_progress);

        usernameWrapper = view.findViewById(R.id.usernameWrapper);
        passwordWrapper = view.findViewById(R.id.passwordWrapper);

        final String text = "By logging in you Agree to our <a "
                + "href=\"https://redeemapp.example/terms/\">Terms</a> & <a "
                + "href=\"https://redeemapp.example/privacy-policy/\">Privacy Policy</a>";
        TextView privacyLink = view.findViewById(R.id.privecylink);
        // Html.fromHtml turns the anchor tags into link spans. LinkMovementMethod is what makes
        // those spans respond to taps; without it the links would show but not open.
        privacyLink.setText((Html.fromHtml(text)));
        privacyLink.setMovementMethod(LinkMovementMethod.getInstance());

        Button loginButton = view.findViewById(R.id.sign_in_button);
        loginButton.setOnClickListener(new LoginClickListener(1,
                this));

        TextView signUpButton = view.findViewById(R.id.sign_up_button);
        signUpButton.setOnClickListener(new CopyInviteCodeListener(4,
                this));

        TextView forgot = view.findViewById(R.id.forgot);
        forgot.setOnClickListener(new NavClickListener(2,
                this));

        return view;
    }


}
