/*
 * Lists offers in a vertical RecyclerView, with one set of offer types for each bottom navigation
 * tab. onCreate binds the views and loads the default offer types. Each tab choice calls
 * loadOffers with a comma-separated type list. That call shows the progress bar, starts an
 * OffersTask and, in its callback, swaps in a new OfferAdapter with a fall-down layout animation.
 * The loads counter ties each callback to the load that started it, and onResume asks the SDK to
 * rebuild its request parameters.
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

import core.OffersTask;
import app.ixtarel.ui.IxtarelSdk;

import model.Offer;

import offers.OfferAdapter;

import callback.OffersCallback;

public class OfferWallActivity extends Activity implements BottomNavigationView.OnNavigationItemSelectedListener, OfferAdapter.OnOfferClickListener {

    public RecyclerView recyclerView;
    public OfferAdapter adapter;
    public LinearLayoutManager layoutManager;

    public ProgressBar progressBar;

    public View noOffersView;

    // Loads started so far; a result shows only while its load is still the newest.
    public int loads;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.offer_wall_activity);

        progressBar = findViewById(R.id.offers_progress_bar);
        noOffersView = findViewById(R.id.no_offers_view);

        ((BottomNavigationView) findViewById(R.id.bottom_navigation)).setOnNavigationItemSelectedListener(this);

        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        recyclerView = findViewById(R.id.offers_recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);

        // The same type list as the offers tab, so the first screen shows what that tab shows.
        loadOffers("signups,quizz,trial,purchase,social,gambling");
    }

    public final void loadOffers(String types) {
        int primaryColor = IxtarelSdk.getInstance().primaryColor;

        // Both drawables get an SRC_IN filter, so the bar is drawn in the primary colour whether
        // it runs indeterminate or not.
        progressBar.getIndeterminateDrawable().setColorFilter(primaryColor, android.graphics.PorterDuff.Mode.SRC_IN);
        progressBar.getProgressDrawable().setColorFilter(primaryColor, android.graphics.PorterDuff.Mode.SRC_IN);
        progressBar.setVisibility(View.VISIBLE);
        noOffersView.setVisibility(View.GONE);

        IxtarelSdk sdk = IxtarelSdk.getInstance();
        // Example: opening surveys makes loads 2, then mobile apps makes it 3; when the surveys
        // result arrives, its load of 2 no longer equals 3, so it is dropped.
        final int load = ++loads;
        // Each call starts a new task; the result of a load that a later tab switch replaced is
        // dropped, so it can't replace the newer list.
        new OffersTask(sdk, types, new OffersCallback<Offer[]>() {
            @Override
            public void onResult(Offer[] offers) {
                if (load != loads) {
                    return;
                }
                // Only the newest load hides the bar; a dropped result leaves it showing for the
                // load still in flight.
                progressBar.setVisibility(View.GONE);

                // The activity is passed twice; the class implements
                // OfferAdapter.OnOfferClickListener, so offer clicks come back to it.
                adapter = new OfferAdapter(offers, OfferWallActivity.this, OfferWallActivity.this);

                recyclerView.setAdapter(adapter);

                recyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(recyclerView.getContext(), R.anim.layout_fall_down_animation));
                recyclerView.getAdapter().notifyDataSetChanged();
                recyclerView.scheduleLayoutAnimation();

                // loadOffers hid this view, so it shows only when the newest result is an empty
                // array.
                if(offers.length == 0) {
                    noOffersView.setVisibility(View.VISIBLE);
                }
            }
        }).execute();
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.action_offers) {
            loadOffers("signups,quizz,trial,purchase,social,gambling");
        } else if(item.getItemId() == R.id.action_mobile_apps) {
            loadOffers("androidapps");
        } else if(item.getItemId() == R.id.action_surveys) {
            loadOffers("dailysurveys,surveys");
        }
        // Returning true for every item marks the tapped tab as selected, even when its id matches
        // no branch.
        return true;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every return to the foreground, including the first right after onCreate.
        IxtarelSdk.getInstance().buildRequestParams();
    }


}
