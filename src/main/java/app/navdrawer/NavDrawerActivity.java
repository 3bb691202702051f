/*
 * Base activity for screens with a navigation drawer. The user name and image path are read in
 * onCreate. onPostCreate then fills the drawer header, wires item taps through NavCallbacks to
 * openNavItem, and creates the toggle only when the layout has a drawer_layout. A subclass must
 * call setContentView before onPostCreate so the toolbar exists when the toggle is built. onResume
 * sends the user to login when the stored token is missing, and onPause and onDestroy cancel
 * Volley requests tagged with requestTag.
 */
package app.navdrawer;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.velvobex.R;
import com.velvobex.activities.LoginActivity;
import com.velvobex.activities.NavdrawerCommunityActivity;
import com.velvobex.activities.NavdrawerHelpActivity;
import com.velvobex.activities.NavdrawerHomeActivity;
import com.velvobex.activities.NavdrawerPointHistoryActivity;
import com.velvobex.activities.NavdrawerSettingsActivity;
import com.velvobex.vollyrestapi.AppController;
import com.android.volley.toolbox.ImageLoader;
import com.velvobex.widget.CircleImageView;
import com.google.android.material.navigation.NavigationView;

import app.ui2.PointMenuUtils;
import app.ui2.UserPrefs;

public class NavDrawerActivity extends AppCompatActivity {
    public Handler handler;
    public DrawerLayout drawerLayout;
    public NavDrawerToggle drawerToggle;
    public ImageLoader imageLoader;
    public MenuItem checkedMenuItem = null;
    /**
     * The tag is taken from toString() at construction, so cancelling by it affects only requests
     * this activity instance tagged.
     */
    public final String requestTag = toString();
    public String userName;
    public String userImagePath;
    /**
     * Set by the first setContentView that finds toolbar_actionbar; onPostCreate passes it to the
     * drawer toggle.
     */
    public Toolbar toolbar;

    @Override
    public final void onBackPressed() {
        // Back closes an open drawer first, and only leaves the activity when the drawer is
        // already closed.
        if (isDrawerOpen() && this.drawerLayout != null) {
            this.drawerLayout.closeDrawers();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Relies on drawerToggle having been created in onPostCreate, which only happens when the
        // layout contains drawer_layout.
        this.drawerToggle.onConfigurationChanged(configuration);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.imageLoader = AppController.getInstance().getImageLoader();
        this.handler = new Handler();
        this.userName = UserPrefs.getInstance().getUsername();
        this.userImagePath = UserPrefs.getInstance().prefs.getString("userimage", null);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isDrawerOpen() && this.drawerLayout != null) {
            this.drawerLayout.closeDrawers();
        }
        // Requests are cancelled on every pause, so a screen that returns from the background must
        // issue its requests again.
        AppController.getInstance().cancelPendingRequests(this.requestTag);
    }

    @Override
    public final void onPostCreate(Bundle bundle) {
        super.onPostCreate(bundle);
        // onPostCreate runs after the subclass's onCreate, so the content view, and with it the
        // navigation view and toolbar, are already in place.
        NavigationView navigationView = findViewById(R.id.navigation_view);
        View header = navigationView.getHeaderView(0);
        ((TextView) header.findViewById(R.id.username)).setText(this.userName);
        CircleImageView circleImageView = header.findViewById(R.id.userImage);
        circleImageView.setImageUrl(this.userImagePath, this.imageLoader);
        circleImageView.setOnClickListener(new SettingsClickListener(this));
        // Subclasses override getCheckedItemId to highlight their own drawer entry.
        navigationView.setCheckedItem(getCheckedItemId());
        // Type 0 with this activity as target makes NavCallbacks forward item taps to openNavItem.
        navigationView.setNavigationItemSelectedListener(new NavCallbacks(0, this));
        this.drawerLayout = findViewById(R.id.drawer_layout);
        if (this.drawerLayout != null) {
            this.drawerToggle = new NavDrawerToggle(this, this.drawerLayout, this.toolbar);
            // syncState is posted so it runs after the layout has restored the drawer's open or
            // closed state.
            this.drawerLayout.post(() -> this.drawerToggle.syncState());
            DrawerLayout layout = this.drawerLayout;
            NavDrawerToggle toggle = this.drawerToggle;
            if (toggle == null) {
                layout.getClass();
            } else {
                layout.addDrawerListener(toggle);
            }
            // Opens the drawer once so the user learns it is there.
            if (UserPrefs.getInstance().prefs.getBoolean("navigation_drawer_learned", true)) {
                UserPrefs instance = UserPrefs.getInstance();
                instance.editor.putBoolean("navigation_drawer_learned", false);
                instance.editor.commit();
                this.drawerLayout.openDrawer(GravityCompat.START);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        String token = UserPrefs.getInstance().prefs.getString("token", null);
        // A missing or empty token clears the session and sends the user to login; CLEAR_TASK
        // means back cannot return here.
        if (token == null || token.isEmpty()) {
            UserPrefs.getInstance().clearSession();
            Intent intent = new Intent(this, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
        if (isDrawerOpen() && this.drawerLayout != null) {
            this.drawerLayout.closeDrawers();
        }
    }

    /**
     * Maps a drawer item id to the activity it opens; the rate item launches the store link at
     * once without extra flags, and unknown ids do nothing.
     */
    public final void openNavItem(int itemId) {
        Intent intent;
        switch (itemId) {
            case R.id.nav_item_activity:
                intent = new Intent(this, NavdrawerCommunityActivity.class);
                break;
            case R.id.nav_item_help:
                intent = new Intent(this, NavdrawerHelpActivity.class);
                break;
            case R.id.nav_item_history:
                intent = new Intent(this, NavdrawerPointHistoryActivity.class);
                break;
            case R.id.nav_item_home:
                intent = new Intent(this, NavdrawerHomeActivity.class);
                break;
            case R.id.nav_item_rate:
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=com.velvobex"));
                startActivity(intent);
                return;
            case R.id.nav_item_setting:
                intent = new Intent(this, NavdrawerSettingsActivity.class);
                break;
            default:
                return;
        }
        // REORDER_TO_FRONT reuses an existing instance rather than stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_base, menu);
        return true;
    }

    /**
     * The base value -1 is what onPostCreate passes to setCheckedItem when a subclass does not
     * override this.
     */
    public int getCheckedItemId() {
        return -1;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppController.getInstance().cancelPendingRequests(this.requestTag);
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The point menu setup returns the item it prepared, which is kept in checkedMenuItem.
        this.checkedMenuItem = PointMenuUtils.setupPointMenu(menu, this);
        return true;
    }

    public final boolean isDrawerOpen() {
        if (this.drawerLayout == null) {
            return false;
        }
        // START is the side the drawer is attached to.
        return this.drawerLayout.isDrawerOpen(GravityCompat.START);
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The toolbar is looked up only while none has been found, so later setContentView calls
        // keep the first toolbar and do not set the action bar again.
        if (this.toolbar == null) {
            this.toolbar = findViewById(R.id.toolbar_actionbar);
            if (this.toolbar != null) {
                setSupportActionBar(this.toolbar);
            }
        }
    }
}
