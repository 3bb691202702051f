/*
 * Grid entry that shows the image_gift drawable with a given header. When run, it starts
 * RedeemItemActivity from the fragment and passes the integer 4 under "type_key".
 */
package app.account;

import android.content.Intent;

import com.velvobex.R;
import com.velvobex.activities.RedeemItemActivity;

import app.history.GameItem;

public final class GiftRedeemItem extends GameItem {
    public final RedeemPointsFragment fragment;

    public GiftRedeemItem(RedeemPointsFragment fragment, String header) {
        super(R.drawable.image_gift, header);
        this.fragment = fragment;
    }

    @Override
    public void execute() {
        final String EXTRA_TYPE = "type_key";
        // fragment.activity comes from onAttach and is null before it, so this runs only after
        // attachment.
        Intent intent = new Intent(fragment.activity, RedeemItemActivity.class);
        intent.putExtra(EXTRA_TYPE, 4);
        fragment.startActivity(intent);
    }
}
