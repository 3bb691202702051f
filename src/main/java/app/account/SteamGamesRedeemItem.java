/*
 * Grid entry that shows the free_steam_games drawable with a given header. When run, it starts
 * RedeemItemActivity with the integer 3 under "type_key".
 */
package app.account;

import android.content.Intent;

import com.velvobex.R;
import com.velvobex.activities.RedeemItemActivity;

import app.history.GameItem;

public final class SteamGamesRedeemItem extends GameItem {
    public final RedeemPointsFragment fragment;

    public SteamGamesRedeemItem(RedeemPointsFragment fragment, String header) {
        super(R.drawable.free_steam_games, header);
        this.fragment = fragment;
    }

    @Override
    public void execute() {
        final String EXTRA_TYPE = "type_key";
        // This relies on fragment.activity, which is set when the fragment attaches.
        Intent intent = new Intent(fragment.activity, RedeemItemActivity.class);
        intent.putExtra(EXTRA_TYPE, 3);
        fragment.startActivity(intent);
    }
}
