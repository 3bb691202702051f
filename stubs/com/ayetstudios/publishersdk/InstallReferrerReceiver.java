// Stand-in for the offer and video SDK's install referrer receiver (the SDK is not served by any
// registry): keeps the referrer that the store hands to a new install, which the SDK's init sends.
package com.ayetstudios.publishersdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

public class InstallReferrerReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String referrer = intent.getStringExtra("referrer");
        if (referrer != null) {
            PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit()
                    .putString("ayet_install_receiver", referrer).apply();
        }
    }
}
