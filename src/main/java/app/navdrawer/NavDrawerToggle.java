/*
 * Ties the drawer to the toolbar's navigation button, and passes drawer_open and drawer_close as
 * the strings ActionBarDrawerToggle uses when the drawer opens and closes.
 */
package app.navdrawer;

import android.app.Activity;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.velvobex.R;

public final class NavDrawerToggle extends ActionBarDrawerToggle {
    public NavDrawerToggle(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar) {
        super(activity, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
    }
}
