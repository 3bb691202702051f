/*
 * Grid entry that shows the free_dota2_items drawable with a given header. When run, it starts
 * RedeemItemActivity and passes the integer 0 under "type_key".
 */
package app.account;

import android.content.Intent;

import com.velvobex.R;
import com.velvobex.activities.RedeemItemActivity;

import app.history.GameItem;

public final class Dota2RedeemItem extends GameItem {
    public final RedeemPointsFragment fragment;

    public Dota2RedeemItem(RedeemPointsFragment fragment, String header) {
        super(R.drawable.free_dota2_items, header);
        this.fragment = fragment;
    }

    @Override
    public void execute() {
        final String EXTRA_TYPE = "type_key";
        // The host activity stored by the fragment is the Intent's context, so this needs an
        // attached fragment.
        Intent intent = new Intent(fragment.activity, RedeemItemActivity.class);
        intent.putExtra(EXTRA_TYPE, 0);
        fragment.startActivity(intent);
    }
}
