/*
 * Password reset screen. The send button trims the entered email; when it is empty, the button
 * shows a required error and stops. Otherwise it POSTs the address as "email" to URL[2] and writes
 * the server's "message", or the error text, into the message view. Requests carry this instance's
 * tag so onDestroy can cancel them.
 */
package com.velvobex.activities;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.google.android.material.textfield.TextInputLayout;
import com.velvobex.ApiUrls;
import com.velvobex.R;
import com.velvobex.vollyrestapi.AppController;

import java.util.HashMap;

import app.network2.JsonApiRequest;

/**
 * Asks the server to send a new password to the account's email and shows its reply.
 */
public class ForgotPasswordActivity extends AppCompatActivity {

    /**
     * toString differs per instance, so the tag matches only this screen's requests.
     */
    public final String requestTag = toString();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        final TextInputLayout emailWrapper = findViewById(R.id.emailWrapper);
        final EditText email = findViewById(R.id.email);
        final TextView message = findViewById(R.id.forgot_message);
        findViewById(R.id.send_button).setOnClickListener(v -> {
            String address = email.getText().toString().trim();
            // A non-empty address clears any earlier error by passing null.
            emailWrapper.setError(address.isEmpty() ? getString(R.string.required) : null);
            if (address.isEmpty()) {
                return;
            }
            HashMap<String, String> params = new HashMap<>();
            params.put("email", address);
            JsonApiRequest request = new JsonApiRequest(Request.Method.POST, ApiUrls.URL[2], params,
                    response -> message.setText(response.optString("message")),
                    error -> message.setText(AppController.getInstance().getErrorMessage(error)), false);
            AppController.getInstance().addToRequestQueue(request, requestTag);
        });
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Cancels, by this screen's tag, the requests it queued.
        AppController.getInstance().cancelPendingRequests(requestTag);
    }
}
