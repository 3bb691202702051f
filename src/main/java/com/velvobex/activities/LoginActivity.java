/*
 * Login screen that hosts the sign-in form first and swaps between it and the sign-up form each
 * time onSwitchForm is called. onSuccess opens the home screen in a fresh task and finishes this
 * one.
 */
package com.velvobex.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.velvobex.R;

import app.account.ProgressFragment;
import app.account.SignInFragment;
import app.account.SignUpFragment;

/**
 * Holds the sign-in form, or the sign-up form once asked for; a signed-in user goes on to the home
 * screen, with no way back here.
 */
public class LoginActivity extends AppCompatActivity implements ProgressFragment.ProgressListener {

    /**
     * False while sign-in is shown, true while sign-up is shown.
     */
    public boolean signUpShown;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // On recreation the fragment manager restores the form, so adding again would stack a
        // second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.login_container, new SignInFragment()).commit();
        }
    }

    @Override
    public final void onSuccess() {
        Intent intent = new Intent(this, NavdrawerHomeActivity.class);
        // Clearing the task means Back from home cannot return to login.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public final void onSwitchForm() {
        signUpShown = !signUpShown;
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.login_container, signUpShown ? new SignUpFragment() : new SignInFragment()).commit();
    }
}
