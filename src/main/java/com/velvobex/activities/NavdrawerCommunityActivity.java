/*
 * Drawer screen that only shows the community layout; getCheckedItemId tells the drawer base which
 * entry to mark as current.
 */
package com.velvobex.activities;

import android.os.Bundle;

import com.velvobex.R;

import app.navdrawer.NavDrawerActivity;

/**
 * The drawer's "activity" entry: the community page.
 */
public class NavdrawerCommunityActivity extends NavDrawerActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community);
    }

    @Override
    public final int getCheckedItemId() {
        return R.id.nav_item_activity;
    }
}
