// Stand-in for the VeldaVex offer wall SDK's wall screen (not on any registry): hosts the tree's wall
// code. It registers the impression, sets up the image loader, loads the offers into OfferAdapter
// through OffersRequest, filters them, and lists the user's clicks from the wall host in
// ClickHistoryAdapter.
package com.veldavex.sdk.ui.activity;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.velvobex.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;

import app.session.Session;
import config.RequestConfig;
import error.SdkException;
import image.loader.ImageLoaderSetup;
import model.OfferClick;
import offerwall.ui.ClickHistoryAdapter;
import offerwall.ui.OfferAdapter;
import settings.SdkSettings;
import source.OfferSource;
import support.SupportActivity;
import veldavex.BaseRequest;
import veldavex.ImpressionCallbackAdapter;
import veldavex.ImpressionRegistrar;
import veldavex.OffersRequest;
import wall.WallType;

public class VeldaVexWallActivity extends SupportActivity implements OfferAdapter.WallHost {
    public WallType wallType = WallType.SDK_WALL;
    public String currencyName = "";
    public OfferAdapter adapter;
    public ClickHistoryAdapter clickAdapter;
    public TextView earnCurrencyView;
    public TextView myCurrencyView;
    public TextView warningView;
    public TextView errorView;
    public View progressView;
    public ListView listView;
    public View wallLayout;
    public PopupWindow offerPopup;
    public DisplayImageOptions popupImageOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ot_activity_wall);
        wallLayout = findViewById(R.id.ot_wall_layout);
        earnCurrencyView = findViewById(R.id.ot_earn_currency);
        myCurrencyView = findViewById(R.id.ot_my_currency);
        warningView = findViewById(R.id.ot_warning);
        errorView = findViewById(R.id.ot_error);
        progressView = findViewById(R.id.ot_progress);
        listView = findViewById(R.id.ot_list);
        Session session = Session.getInstance();
        SdkSettings.userId = session.userId;

        ImageLoaderSetup.initialize(this);
        adapter = new OfferAdapter(this, this);
        clickAdapter = new ClickHistoryAdapter(this, OfferSource.OFFERS);
        listView.setAdapter(adapter);
        ((EditText) findViewById(R.id.ot_search)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                adapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        findViewById(R.id.ot_history).setOnClickListener(v -> new ClicksTask().execute(wallUrl("clicks")));

        try {
            new ImpressionRegistrar().registerImpression(new ImpressionCallbackAdapter(), wallType);
        } catch (SdkException e) {
            progressView.setVisibility(View.GONE);
            showError(e, errorView);
            return;
        }
        OffersRequest request = new OffersRequest();
        request.placement = wallType;
        request.new OffersTask(new OffersListener(this)).execute(new String[]{wallUrl("offers")});
    }

    /** An address of the wall host for the session's app and user. */
    public final String wallUrl(String path) {
        Session session = Session.getInstance();
        return Uri.parse(RequestConfig.HOST + path).buildUpon()
                .appendQueryParameter("appid", session.appId)
                .appendQueryParameter("secretkey", session.secretKey)
                .appendQueryParameter("USER_ID", session.userId).build().toString();
    }

    /** Shows the first view in place of the second, fading it in when asked. */
    public final void switchViews(View shown, View hidden, boolean fade) {
        hidden.setVisibility(View.GONE);
        shown.setVisibility(View.VISIBLE);
        if (fade) {
            shown.setAlpha(0f);
            shown.animate().alpha(1f);
        }
    }

    /** Hands the loaded offers back to the wall. */
    public static final class OffersListener implements OffersRequest.OffersCallback {
        public final VeldaVexWallActivity activity;

        public OffersListener(VeldaVexWallActivity activity) {
            this.activity = activity;
        }
    }

    /** Loads the user's clicks from the wall host and shows them in place of the offers. */
    public final class ClicksTask extends AsyncTask<String, Void, ArrayList<OfferClick>> {
        @Override
        protected ArrayList<OfferClick> doInBackground(String... urls) {
            try {
                JSONArray array = new JSONObject(BaseRequest.fetch(urls[0])).getJSONArray("clicks");
                ArrayList<OfferClick> clicks = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    OfferClick click = new OfferClick();
                    click.offerId = item.getLong("offer_id");
                    click.offerName = item.getString("offer_name");
                    click.status = item.getString("status");
                    click.date = new Date(item.getLong("time"));
                    click.amount = item.getDouble("amount");
                    click.secToken = item.getString("sec_token");
                    clicks.add(click);
                }
                return clicks;
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(ArrayList<OfferClick> clicks) {
            if (clicks == null) {
                showError(new SdkException("Connection failed. Please check your internet connection.", 3), errorView);
                return;
            }
            clickAdapter.currencyName = currencyName;
            clickAdapter.replaceItems(clicks);
            listView.setAdapter(clickAdapter);
        }
    }
}
