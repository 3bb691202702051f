/*
 * Grid entry that shows the free_tf2_items drawable with a given header. When run, it starts
 * RedeemItemActivity with the integer 2 under "type_key".
 */
package app.account;

import android.content.Intent;

import com.velvobex.R;
import com.velvobex.activities.RedeemItemActivity;

import app.history.GameItem;

public final class Tf2RedeemItem extends GameItem {
    public final RedeemPointsFragment fragment;

    public Tf2RedeemItem(RedeemPointsFragment fragment, String header) {
        super(R.drawable.free_tf2_items, header);
        this.fragment = fragment;
    }

    @Override
    public void execute() {
        final String EXTRA_TYPE = "type_key";
        // The Intent's context is the fragment's stored activity, which is null before onAttach.
        Intent intent = new Intent(fragment.activity, RedeemItemActivity.class);
        intent.putExtra(EXTRA_TYPE, 2);
        fragment.startActivity(intent);
    }
}
