package app.navdrawer;

import android.database.Cursor;
import android.view.MenuItem;
import android.widget.TextView;

import c4.CursorRowWriter;

import com.velvobex.vollyrestapi.AppController;
import com.google.android.material.navigation.NavigationView;

import app.account.EarnPointFragment;

import s2.ItemSelectionListener;
import s2.SelectionEvent;

import s3.EventEncoding;

import y3.RetryPolicy;

/**
 * One class serves three callback roles; the constructor's type decides which cast of target is
 * valid.
 */
public final class NavCallbacks implements NavigationView.OnNavigationItemSelectedListener, ItemSelectionListener.SelectionCallback, CursorRowWriter.Function {
    // Selects how target is treated in onSelected: 1 is a fragment, anything else a menu item.
    public final int type;
    public final Object target;

    public NavCallbacks(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final Object apply(Object obj) {
        // Only valid when target is a CursorRowWriter; other instances would throw
        // ClassCastException here.
        CursorRowWriter cursorRowWriter = (CursorRowWriter) this.target;
        Cursor cursor = (Cursor) obj;
        EventEncoding encoding = CursorRowWriter.DEFAULT_ENCODING;
        cursorRowWriter.getClass();
        // Reads every remaining row: column 0 as an int id, column 1 as text, each recorded as
        // having hit max retries.
        while (cursor.moveToNext()) {
            int i = cursor.getInt(0);
            String string = cursor.getString(1);
            cursorRowWriter.recordEvent(i, RetryPolicy.RetryOption.MAX_RETRIES_REACHED, string);
        }
        return null;
    }

    @Override
    public final void onSelected(SelectionEvent selectionEvent) {
        switch (this.type) {
            case 1:
                EarnPointFragment earnPointFragment = (EarnPointFragment) this.target;
                int defaultFlag = EarnPointFragment.DEFAULT_FLAG;
                // Collecting state is reset before the error is reported, so the fragment is not
                // left busy.
                earnPointFragment.setCollectingState(false);
                AppController.getInstance().handleError(selectionEvent, earnPointFragment.activity);
                return;
            default:
                ((TextView) ((MenuItem) this.target).getActionView()).clearAnimation();
                return;
        }
    }
}
