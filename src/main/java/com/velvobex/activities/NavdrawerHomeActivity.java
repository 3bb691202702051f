/*
 * Home screen with four tabs: Earn, Redeem, Orders and Invite. Each tab selection calls showTab,
 * which puts a new fragment for that position into the container.
 */
package com.velvobex.activities;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.velvobex.R;

import app.account.EarnPointFragment;
import app.account.InviteFragment;
import app.account.MyOrdersFragment;
import app.account.RedeemPointsFragment;
import app.navdrawer.NavDrawerActivity;

/**
 * Home screen: tabs for earning, redeeming, orders and invites; Earn is shown first.
 */
public class NavdrawerHomeActivity extends NavDrawerActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        TabLayout tabs = findViewById(R.id.home_tabs);
        // Order matters: showTab maps positions 0 to 3 to fragments in this same order.
        int[] titles = {R.string.earn_title, R.string.redeem_title, R.string.orders_title, R.string.invite_title};
        for (int title : titles) {
            tabs.addTab(tabs.newTab().setText(title));
        }
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            // Tapping the current tab again does nothing, so its fragment is not rebuilt.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        if (savedInstanceState == null) {
            // The first added tab is selected before the listener exists, so no callback fires for
            // it and Earn must be shown here. After recreation, the restored fragment is kept.
            showTab(0);
        }
    }

    public final void showTab(int position) {
        // Any position above 2 gives the invite fragment. Each call builds a new fragment, so the
        // state of a previously shown tab is not kept.
        Fragment fragment = position == 0 ? new EarnPointFragment()
                : position == 1 ? new RedeemPointsFragment()
                : position == 2 ? new MyOrdersFragment() : new InviteFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.home_container, fragment).commit();
    }

    @Override
    public final int getCheckedItemId() {
        return R.id.nav_item_home;
    }
}
