package com.velvobex.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.ui2.UserPrefs;

/**
 * Launcher: a stored token leads to the home screen, none to the sign-in screen.
 */
public class MainActivity extends Activity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String token = UserPrefs.getInstance().prefs.getString("token", null);
        // An empty stored token counts as signed out, the same as no token.
        boolean signedIn = token != null && !token.isEmpty();
        startActivity(new Intent(this, signedIn ? NavdrawerHomeActivity.class : LoginActivity.class));
        // Finishing keeps this launcher out of the back stack.
        finish();
    }
}
