/*
 * Inflates the sign-up layout and keeps the three inputs and their wrappers in public fields,
 * where the listeners built on this fragment can reach them. It also sets formView and
 * progressView, which showProgress in the base class switches between. Account creation is left to
 * ActionClickListener, while the show-password box and the have-account link get their own
 * listeners.
 */
package app.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.velvobex.R;

/**
 * Sign-up form; its button runs the checks in ActionClickListener (action 1).
 */
public class SignUpFragment extends ProgressFragment {

    /**
     * These are public so that the listeners, which receive this fragment, can read the inputs and
     * wrappers directly.
     */
    public EditText usernameInput;
    public EditText passwordInput;
    public EditText emailInput;
    public TextInputLayout usernameWrapper;
    public TextInputLayout passwordWrapper;
    public TextInputLayout emailWrapper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sign_up, container, false);

        usernameInput = view.findViewById(R.id.username);
        passwordInput = view.findViewById(R.id.password);
        emailInput = view.findViewById(R.id.email);
        usernameWrapper = view.findViewById(R.id.usernameWrapper);
        passwordWrapper = view.findViewById(R.id.passwordWrapper);
        emailWrapper = view.findViewById(R.id.emailWrapper);
        // Both views must be set here, before showProgress is first called; until then they are
        // null.
        formView = view.findViewById(R.id.login_form);
        progressView = view.findViewById(R.id.login_progress);

        view.findViewById(R.id.sign_up_button).setOnClickListener(new ActionClickListener(1, this));
        ((CheckBox) view.findViewById(R.id.show_password)).setOnCheckedChangeListener(new PasswordVisibilityListener(this));
        view.findViewById(R.id.have_account).setOnClickListener(new SignInLinkListener(this));
        return view;
    }
}
