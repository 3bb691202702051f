/*
 * Routes three kinds of callback through one object whose meaning depends on its constructor
 * arguments: drawer item selection, a Volley request error, and a cursor-processing function for
 * SQLiteEventStore. The type value only matters on the error path. The target is cast to whatever
 * the called callback expects, so each instance must be built with a target that matches the
 * callback it will receive.
 */
package app.navdrawer;

import android.database.Cursor;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.annotation.NonNull;

import c4.SQLiteEventStore;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velvobex.vollyrestapi.AppController;
import com.google.android.material.navigation.NavigationView;

import app.account.EarnPointFragment;

import y3.RetryPolicy;

public final class NavCallbacks implements NavigationView.OnNavigationItemSelectedListener, Response.ErrorListener, SQLiteEventStore.Function {
    // Selects how target is treated in onErrorResponse: 1 is a fragment, anything else a menu item;
    // as the drawer's item listener target is the NavDrawerActivity.
    public final int type;
    public final Object target;

    public NavCallbacks(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final Object apply(Object queryResult) {
        // Only valid when target is a SQLiteEventStore; other instances would throw
        // ClassCastException here.
        SQLiteEventStore store = (SQLiteEventStore) this.target;
        Cursor cursor = (Cursor) queryResult;
        store.getClass();
        // Each row is read as an int id from column 0 and a string from column 1, then recorded
        // against the store with the MAX_RETRIES_REACHED drop reason; null is returned after the
        // last row.
        while (cursor.moveToNext()) {
            int id = cursor.getInt(0);
            String text = cursor.getString(1);
            store.recordEvent(id, RetryPolicy.DropReason.MAX_RETRIES_REACHED, text);
        }
        return null;
    }

    @Override
    public final boolean onNavigationItemSelected(@NonNull MenuItem item) {
        ((NavDrawerActivity) this.target).openNavItem(item.getItemId());
        // Returning true marks the item as handled, so NavigationView shows it as the selected
        // item.
        return true;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        switch (this.type) {
            case 1:
                EarnPointFragment earnPointFragment = (EarnPointFragment) this.target;
                // The fragment leaves its collecting state before the error dialog is shown over
                // the fragment's activity.
                earnPointFragment.setCollectingState(false);
                AppController.getInstance().showErrorDialog(error, earnPointFragment.activity);
                return;
            default:
                ((TextView) ((MenuItem) this.target).getActionView()).clearAnimation();
                return;
        }
    }
}
