/*
 * Drawer help screen with two buttons wired to click listeners. openHelpUrl opens the help address
 * with a page number appended.
 */
package com.velvobex.activities;

import android.os.Bundle;

import com.velvobex.ApiUrls;
import com.velvobex.R;

import app.navdrawer.NavDrawerActivity;
import app.ui.ActionClickListener;
import app.ui.ActivityClickListener;
import app.ui2.NetworkUtils;

/**
 * Help screen: each button opens one help page in the browser.
 */
public class NavdrawerHelpActivity extends NavDrawerActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        findViewById(R.id.help_page_3).setOnClickListener(new ActivityClickListener(this, 0));
        findViewById(R.id.help_page_4).setOnClickListener(new ActionClickListener(0, this));
    }

    public final void openHelpUrl(int page) {
        // Page 3, for example, opens URL[7] followed by "3".
        NetworkUtils.openUrl(this, ApiUrls.URL[7] + page);
    }

    @Override
    public final int getCheckedItemId() {
        return R.id.nav_item_help;
    }
}
