// Stand-in for the survey SDK's offer wall (not on any registry): it loads the offers page by page
// (FetchOffersTask, 30 at a time) with the publisher's currency (FetchProfileTask), shows each
// offer's name, reward and icon, opens an offer's click URL and tells of newly completed offers on
// return, and shows one category when FiltersActivity returns one.
package com.adscendmedia.sdk.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.adscendmedia.sdk.rest.model.Offer;
import com.adscendmedia.sdk.rest.response.ADProfileResponse;
import com.velvobex.R;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import app.network.NetworkClient;
import app.network.ResponseCallback;
import app.rewarded.CompletedOffersCallback;
import app.rewarded.CompletedTransactionFetcher;
import app.rewarded.ImageViewBitmapBinder;
import obroro.sdk.request.FetchOffersTask;
import obroro.sdk.request.FetchProfileTask;
import obroro.sdk.request.ObroroClient;

public class OffersActivity extends AppCompatActivity {
    /** The categories the filters screen loaded last. */
    public static List categories;
    static final int PAGE = 30;
    static final int OPEN_OFFER = 1;
    static final int PICK_CATEGORY = 2;

    /** Told of each page of offers, on the main thread. */
    public interface OffersListener {
        void onOffersLoaded(int code, int count, List<Offer> offers);

        void onLoadFailed();
    }

    final ArrayList<Offer> offers = new ArrayList<>();
    final Hashtable<String, String> extraParams = new Hashtable<>();
    final Handler handler = new Handler(Looper.getMainLooper());
    ArrayAdapter<Offer> adapter;
    int offset;
    String currencyName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.obroro_activity_offers);
        ListView list = findViewById(R.id.obroro_offers_list);
        adapter = new ArrayAdapter<Offer>(this, R.layout.obroro_list_item_offer, offers) {
            @Override
            public View getView(int position, View row, ViewGroup parent) {
                if (row == null) {
                    row = getLayoutInflater().inflate(R.layout.obroro_list_item_offer, parent, false);
                }
                Offer offer = getItem(position);
                ((TextView) row.findViewById(R.id.obroro_offer_name)).setText(offer.name);
                ((TextView) row.findViewById(R.id.obroro_offer_reward)).setText(offer.reward + " " + currencyName);
                NetworkClient.loadBitmap(offer.iconURL, new ImageViewBitmapBinder((ImageView) row.findViewById(R.id.obroro_offer_icon)));
                return row;
            }
        };
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, row, position, id) ->
                startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse(offers.get(position).clickURL)), OPEN_OFFER));
        findViewById(R.id.obroro_offers_more).setOnClickListener(v -> load());
        findViewById(R.id.obroro_offers_retry).setOnClickListener(v -> load());
        findViewById(R.id.obroro_offers_filters).setOnClickListener(v ->
                startActivityForResult(new Intent(this, FiltersActivity.class)
                        .putExtra("category", extraParams.get("category_id")), PICK_CATEGORY));
        new Thread(new FetchProfileTask(ObroroClient.getInstance(), ObroroClient.apiKey, ObroroClient.deviceId, handler,
                new ResponseCallback() {
                    @Override
                    public void onSuccess(int code, Object profile) {
                        currencyName = ((ADProfileResponse) profile).showCurrency ? ((ADProfileResponse) profile).currencyName : "";
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(int code, String reason) {
                    }
                })).start();
        load();
    }

    /** Loads the page after the offers shown. */
    void load() {
        findViewById(R.id.obroro_offers_more).setVisibility(View.GONE);
        findViewById(R.id.obroro_offers_failed).setVisibility(View.GONE);
        findViewById(R.id.obroro_offers_retry).setVisibility(View.GONE);
        findViewById(R.id.obroro_offers_progress).setVisibility(View.VISIBLE);
        new Thread(new FetchOffersTask(ObroroClient.getInstance(), ObroroClient.apiKey, ObroroClient.deviceId,
                ObroroClient.profileId, String.valueOf(offset), extraParams, this, handler, new OffersListener() {
            @Override
            public void onOffersLoaded(int code, int count, List<Offer> page) {
                findViewById(R.id.obroro_offers_progress).setVisibility(View.GONE);
                offset += count;
                offers.addAll(page);
                adapter.notifyDataSetChanged();
                findViewById(R.id.obroro_offers_more).setVisibility(count == PAGE ? View.VISIBLE : View.GONE);
                findViewById(R.id.obroro_offers_empty).setVisibility(offers.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onLoadFailed() {
                findViewById(R.id.obroro_offers_progress).setVisibility(View.GONE);
                findViewById(R.id.obroro_offers_failed).setVisibility(View.VISIBLE);
                findViewById(R.id.obroro_offers_retry).setVisibility(View.VISIBLE);
            }
        })).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == OPEN_OFFER) {
            CompletedTransactionFetcher.fetchCompletedTransactions(this, ObroroClient.apiKey, ObroroClient.deviceId,
                    ObroroClient.profileId, new CompletedOffersCallback(this));
        } else if (requestCode == PICK_CATEGORY && resultCode == RESULT_OK) {
            extraParams.put("category_id", data.getStringExtra("category"));
            offers.clear();
            offset = 0;
            adapter.notifyDataSetChanged();
            load();
        }
    }
}
