/*
 * Grid entry that shows the image_cheap drawable with a given header. When run, it opens
 * RedeemItemActivity from the owning fragment and passes the integer 6 under "type_key".
 */
package app.account;

import android.content.Intent;

import com.velvobex.R;
import com.velvobex.activities.RedeemItemActivity;

import app.history.GameItem;

public final class CheapRedeemItem extends GameItem {
    public final RedeemPointsFragment fragment;

    public CheapRedeemItem(RedeemPointsFragment fragment, String header) {
        super(R.drawable.image_cheap, header);
        this.fragment = fragment;
    }

    @Override
    public void execute() {
        final String EXTRA_TYPE = "type_key";
        // fragment.activity is set in the fragment's onAttach, so execute only works once the
        // fragment has been attached.
        Intent intent = new Intent(fragment.activity, RedeemItemActivity.class);
        intent.putExtra(EXTRA_TYPE, 6);
        fragment.startActivity(intent);
    }
}
