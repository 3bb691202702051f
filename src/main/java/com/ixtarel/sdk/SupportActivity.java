/*
 * Shows the user's clicks, pending claims or accredited claims in one RecyclerView, switched by
 * bottom navigation. Each switch calls showLoading, then starts the task for that tab with a
 * callback that is given this activity. The public adapter, recycler and view fields are therefore
 * what the callbacks can reach. runLayoutAnimation is a static helper that replays the list
 * animation. The clicks tab is loaded first from onCreate, and onResume rebuilds the SDK request
 * parameters.
 */
package com.ixtarel.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvobex.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.ixtarel.ui.AccreditedClaimsCallback;
import core.AccreditedClaimsTask;
import app.ixtarel.ui.ClicksCallback;
import core.ClicksTask;
import app.ixtarel.ui.PendingClaimsCallback;
import core.PendingClaimsTask;
import app.ixtarel.ui.IxtarelSdk;

import support.AccreditedClaimsAdapter;
import support.ClicksAdapter;
import support.PendingClaimsAdapter;

public class SupportActivity extends Activity implements BottomNavigationView.OnNavigationItemSelectedListener {

    /**
     * One adapter per tab; this class never assigns them.
     */
    public ClicksAdapter clicksAdapter;
    public PendingClaimsAdapter pendingClaimsAdapter;
    public AccreditedClaimsAdapter accreditedClaimsAdapter;
    public RecyclerView recyclerView;

    public LinearLayoutManager layoutManager;

    public ProgressBar progressBar;

    public View noOffersView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.support_activity);

        progressBar = findViewById(R.id.offers_progress_bar);
        noOffersView = findViewById(R.id.no_offers_view);

        BottomNavigationView bottomNavigationView = findViewById(R.id.bottom_navigation);
        bottomNavigationView.setOnNavigationItemSelectedListener(this);

        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        recyclerView = findViewById(R.id.offers_recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);

        // Must follow the two findViewById calls above, since showLoading uses both views.
        showLoading();

        IxtarelSdk sdk = IxtarelSdk.getInstance();
        new ClicksTask(sdk, new ClicksCallback(this)).execute();
    }

    /**
     * The RecyclerView must already have an adapter, because getAdapter() is dereferenced. The
     * data change is signalled before the animation is scheduled, so the animation plays over the
     * refreshed rows.
     */
    public static void runLayoutAnimation(final SupportActivity supportActivity, final RecyclerView recyclerView) {
        recyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(recyclerView.getContext(), R.anim.layout_fall_down_animation));
        recyclerView.getAdapter().notifyDataSetChanged();
        recyclerView.scheduleLayoutAnimation();
    }

    /**
     * Puts the screen in the loading state: tints the bar with the primary colour, shows it and
     * hides the empty view left by a previous tab.
     */
    public final void showLoading() {
        int primaryColor = IxtarelSdk.getInstance().primaryColor;

        progressBar.getIndeterminateDrawable().setColorFilter(primaryColor, android.graphics.PorterDuff.Mode.SRC_IN);
        progressBar.getProgressDrawable().setColorFilter(primaryColor, android.graphics.PorterDuff.Mode.SRC_IN);
        progressBar.setVisibility(View.VISIBLE);
        noOffersView.setVisibility(View.GONE);
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        // Every tap starts a new task with its own callback, including a tap on the tab already
        // shown.
        if(item.getItemId() == R.id.action_clicks) {
            showLoading();
            IxtarelSdk sdk = IxtarelSdk.getInstance();
            new ClicksTask(sdk, new ClicksCallback(this)).execute();
        } else if(item.getItemId() == R.id.action_pending_claims) {
            showLoading();
            IxtarelSdk sdk = IxtarelSdk.getInstance();
            new PendingClaimsTask(sdk, new PendingClaimsCallback(this)).execute();
        } else if(item.getItemId() == R.id.action_accredited_claims) {
            showLoading();
            IxtarelSdk sdk = IxtarelSdk.getInstance();
            new AccreditedClaimsTask(sdk, new AccreditedClaimsCallback(this)).execute();
        }

        // True keeps the tapped tab shown as selected.
        return true;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on each resume, the first time right after onCreate.
        IxtarelSdk.getInstance().buildRequestParams();
    }


}
