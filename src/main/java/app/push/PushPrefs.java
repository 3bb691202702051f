/*
 * Holds one private SharedPreferences file named "push" and a single editor made from it.
 * getInstance builds the shared instance on its first call, which needs AppController's instance
 * to exist already. Writes made through editor persist only after a commit or apply.
 */
package app.push;

import android.content.Context;
import android.content.SharedPreferences;

import com.velvobex.vollyrestapi.AppController;

/**
 * SharedPreferences wrapper for push messaging data ("gcmtoken", "registrationComplete").
 */
public final class PushPrefs {

    public final SharedPreferences.Editor editor;
    public final SharedPreferences prefs;
    public static PushPrefs instance;

    public static PushPrefs getInstance() {
        if (instance == null) {
            instance = new PushPrefs();
        }
        return instance;
    }

    public PushPrefs() {
        prefs = AppController.getInstance().getSharedPreferences("push", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }
}
