/*
 * Single shared wrapper around the private preferences file steamp, exposing its SharedPreferences
 * and one Editor that every caller writes through. getInstance creates it on first use from the
 * AppController context, and later calls return the same object. Each write in this class is
 * followed by commit, which saves synchronously.
 */
package app.ui2;

import android.content.Context;
import android.content.SharedPreferences;

import com.velvobex.vollyrestapi.AppController;

/**
 * SharedPreferences wrapper for user data
 */
public final class UserPrefs {

    public final SharedPreferences.Editor editor;
    public final SharedPreferences prefs;
    /**
     * Created on the first getInstance call and never reset in this class.
     */
    public static UserPrefs instance;

    public static UserPrefs getInstance() {
        if (instance == null) {
            instance = new UserPrefs();
        }
        return instance;
    }

    /**
     * Save the session of the logged in user
     */
    public void saveUserSession(String username, String email, String userImage, String token) {
        // Each key is committed separately, so an interruption can leave only some fields saved;
        // login is written last, after the other four.
        editor.putString("email", email);
        editor.commit();
        editor.putString("token", token);
        editor.commit();
        editor.putString("username", username);
        editor.commit();
        editor.putString("userimage", userImage);
        editor.commit();
        editor.putBoolean("login", true);
        editor.commit();
    }

    public UserPrefs() {
        prefs = AppController.getInstance().getSharedPreferences("steamp", Context.MODE_PRIVATE);
        editor = prefs.edit();
        editor.apply();
    }

    /**
     * Delete all settings
     */
    public void clearSession() {
        // The clear is committed before the new put, so the file ends up holding only
        // navigation_drawer_learned set to false.
        editor.clear();
        editor.commit();
        editor.putBoolean("navigation_drawer_learned", false);
        editor.commit();
    }

    /**
     * Get user name
     *
     * @return user name
     */
    public String getUsername() {
        // Returns null when no username has been saved, including after clearSession.
        return prefs.getString("username", null);
    }

}
