/*
 * Searches one store type and shows the results in a grid. onCreate reads "type_key" from an
 * ACTION_SEARCH intent, looks up that type's search URL, tag and title through StoreTypes, builds
 * the grid and calls runSearch. Later intents reach runSearch through onNewIntent without the type
 * being read again. runSearch clears the results and queues a GET for the search URL plus the
 * encoded query, tagged with requestTag so onPause and onDestroy can cancel it.
 */
package com.velvobex.activities;

import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velvobex.R;
import com.velvobex.vollyrestapi.AppController;

import adapters.StoreItemAdapter;

import app.navdrawer.SimpleNavDrawerActivity;

import app.network2.JsonApiRequest;

import app.ui.InviteFetchErrorListener;

import app.ui2.NetworkUtils;
import app.ui2.PointMenuUtils;

import store.StoreTypes;

import ui.decoration.SpacingItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;

public class RedeemItemSearchActivity extends SimpleNavDrawerActivity {

	public int typeKey;
	public String searchUrl;

	public String noDataError;

	public TextView emptyListView;

	/**
	 * A raw list shared with adapter; runSearch clears it before each request, so the grid is
	 * empty while a new query is pending.
	 */
	public ArrayList results;
	public StoreItemAdapter adapter;

	public final String requestTag = toString();

	/**
	 * Intents that are not searches are ignored. The "query" key is the value of
	 * SearchManager.QUERY. Uri.encode percent-encodes the text before it is appended to searchUrl,
	 * so "red car" becomes "red%20car". InviteFetchErrorListener with code 2 receives the
	 * response.
	 */
	public final void runSearch(Intent intent) {
		String action = intent.getAction();
		boolean search = Intent.ACTION_SEARCH.equals(action);
		if (search) {
			String query = intent.getStringExtra("query");
			results.clear();
			adapter.notifyDataSetChanged();
			InviteFetchErrorListener resultsListener = new InviteFetchErrorListener(2, this);
			HashMap<String, String> params = new HashMap<>();
			String url = searchUrl + Uri.encode(query);
			JsonApiRequest jsonObjReq = new JsonApiRequest(Request.Method.GET, url, params, resultsListener, errorListener, false);
			AppController.getInstance().addToRequestQueue(jsonObjReq, requestTag);
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tabstore_search);

		Intent intent = getIntent();
		String action = intent.getAction();
		boolean search = Intent.ACTION_SEARCH.equals(action);
		// Without ACTION_SEARCH the key is never read, and typeKey keeps its default of 0 for the
		// forType lookup.
		if (search) {
			typeKey = intent.getIntExtra("type_key", -1);
		}
		StoreTypes.StoreType typeInfo = StoreTypes.forType(typeKey);
		searchUrl = typeInfo.searchUrl;
		String typeTag = typeInfo.tag;
		final int titleId = typeInfo.titleRes;

		String title = getString(titleId);

		emptyListView = findViewById(R.id.emptyList);

		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setDisplayShowHomeEnabled(true);
			actionBar.setTitle(title);
		}
		noDataError = getString(R.string.s_no_data_error);
		results = new ArrayList();
		adapter = new StoreItemAdapter(results, this, typeTag);
		RecyclerView recyclerView = findViewById(R.id.my_recycler_view);
		int columns = PointMenuUtils.getColumnCount(this, R.dimen.gamestore_items);
		GridLayoutManager gridLayoutManager = new GridLayoutManager(this, columns);
		int spacingId = R.integer.gamestore_items_spacing;
		int spacing = getResources().getInteger(spacingId);
		recyclerView.addItemDecoration(new SpacingItemDecoration(spacing));
		recyclerView.setHasFixedSize(true);
		recyclerView.setLayoutManager(gridLayoutManager);
		recyclerView.setAdapter(adapter);

		runSearch(intent);
	}

	public final Response.ErrorListener errorListener = new Response.ErrorListener() {
		@Override
		public final void onErrorResponse(VolleyError error) {
			// Failures only show the error in the empty-list view.
			AppController.getInstance().showErrorInView(error, emptyListView);
		}
	};

	@Override
	public final void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes getIntent return the new search. typeKey and searchUrl stay as onCreate
		// set them, so every later query searches the first store type.
		setIntent(intent);
		runSearch(intent);
	}

	@Override
	public final void onPause() {
		super.onPause();
		// Queued search requests carrying requestTag are dropped here and again in onDestroy.
		AppController.getInstance().cancelPendingRequests(requestTag);
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		AppController.getInstance().cancelPendingRequests(requestTag);
	}

	@Override
	public final void onResume() {
		super.onResume();
		NetworkUtils.sendImportantCheck(this);
	}

	@Override
	public final boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		PointMenuUtils.setupPointMenu(menu, this);
		return true;
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		// This screen always inflates the search menu, unlike RedeemItemActivity, where types 1
		// and 4 leave it out.
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.search, menu);

		SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
		MenuItem searchItem = menu.findItem(R.id.search);
		View searchItemView = searchItem.getActionView();
		SearchView searchView = (SearchView) searchItemView;
		ComponentName component = getComponentName();
		SearchableInfo searchableInfo = searchManager.getSearchableInfo(component);
		// Binding the SearchView to this activity's searchable configuration sends further queries
		// as ACTION_SEARCH intents for this screen.
		searchView.setSearchableInfo(searchableInfo);
		return true;
	}
}
