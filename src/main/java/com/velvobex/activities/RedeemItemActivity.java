/*
 * Lists the store items of one type, chosen by the "type_key" extra, which StoreTypes.forType maps
 * to a title, a tag and a list URL. onCreate builds the item grid and a strip of page numbers,
 * then posts the first load 100 ms later. A tap on a page number runs onPageSelected, which clears
 * the grid, calls requestPage and scrolls the strip. Types 1 and 4 are single lists: they get no
 * page strip, no page suffix on the URL and no search menu. Requests are tagged with requestTag
 * and cancelled on pause and destroy, and search intents started here carry the type key on to the
 * search screen.
 */
package com.velvobex.activities;

import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velvobex.R;
import com.velvobex.mixed.VariableScrollSpeedLinearLayoutManager;
import com.velvobex.vollyrestapi.AppController;

import adapters.PageNumberAdapter;
import adapters.StoreItemAdapter;

import app.ui.OfferDialogRunnable;

import app.navdrawer.SimpleNavDrawerActivity;

import app.network2.JsonApiRequest;

import app.ui.ApiResponseListener;

import app.ui2.NetworkUtils;
import app.ui2.PointMenuUtils;

import store.StoreTypes;

import ui.decoration.SpacingItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.StoreRefreshListener;

public class RedeemItemActivity extends SimpleNavDrawerActivity
		implements PageNumberAdapter.OnPageSelectedListener {

	/**
	 * Stays -1 until onCreate reads the intent; this one key decides paging, search and the list
	 * URL.
	 */
	public int typeKey = -1;
	public StoreTypes.StoreType typeInfo;

	public String noDataError;

	public TextView emptyListView;

	public StoreItemAdapter itemAdapter;

	public SwipeRefreshLayout swipeRefresh;

	/**
	 * A raw list shared with itemAdapter, so clearing it and calling notifyDataSetChanged empties
	 * the grid.
	 */
	public ArrayList items;

	public final String requestTag = toString();

	/**
	 * Shared with pageAdapter. Positions in the strip are 0-based, while the page numbers sent to
	 * the server are 1-based.
	 */
	public final ArrayList pageNumbers = new ArrayList<>();
	public RecyclerView pageNumberList;
	public VariableScrollSpeedLinearLayoutManager layoutManager;
	public PageNumberAdapter pageAdapter;
	public final ArrayList pageItems = new ArrayList<>();
	/**
	 * The 1-based page last requested; onPageSelected sets it to pageIndex + 1.
	 */
	public int currentPage = 1;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tabstore_list);

		Intent intent = getIntent();
		this.typeKey = intent.getIntExtra("type_key", -1);
		this.typeInfo = StoreTypes.forType(this.typeKey);
		final int titleId = this.typeInfo.titleRes;
		String title = getString(titleId);

		emptyListView = findViewById(R.id.emptyList);
		pageNumberList = findViewById(R.id.page_number_list);
		layoutManager = new VariableScrollSpeedLinearLayoutManager(this);
		pageNumberList.setLayoutManager(layoutManager);
		pageAdapter = new PageNumberAdapter(this, pageNumbers);
		pageAdapter.listener = this;
		pageNumberList.setAdapter(pageAdapter);

		// Keep this test in line with requestPage and onCreateOptionsMenu, which apply the same
		// type rule to the URL and the search menu.
		boolean show = !(typeKey == 1 || typeKey == 4);
		if (!show) {
			pageNumberList.setVisibility(View.GONE);
		}

		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setDisplayShowHomeEnabled(true);
			actionBar.setTitle(title);
		}
		noDataError = getString(R.string.no_data_error);
		items = new ArrayList();
		itemAdapter = new StoreItemAdapter(items, this, typeInfo.tag);
		RecyclerView recyclerView = findViewById(R.id.my_recycler_view);
		// The column count comes from the gamestore_items dimension through PointMenuUtils, and
		// the item spacing from an integer resource.
		int columns = PointMenuUtils.getColumnCount(this, R.dimen.gamestore_items);
		GridLayoutManager gridLayoutManager = new GridLayoutManager(this, columns);
		int spacingId = R.integer.gamestore_items_spacing;
		int spacing = getResources().getInteger(spacingId);
		recyclerView.addItemDecoration(new SpacingItemDecoration(spacing));
		recyclerView.setHasFixedSize(true);
		recyclerView.setLayoutManager(gridLayoutManager);
		recyclerView.setAdapter(itemAdapter);
		swipeRefresh = findViewById(R.id.swiperefresh);
		StoreRefreshListener listener = new StoreRefreshListener(this);
		swipeRefresh.setOnRefreshListener(listener);

		// The first load runs 100 ms later through a Handler on the current thread rather than
		// inside onCreate. OfferDialogRunnable receives the same StoreRefreshListener that handles
		// pull-to-refresh.
		Handler handler = new Handler();
		Runnable firstLoad = new OfferDialogRunnable(this, 0, listener);
		handler.postDelayed(firstLoad, 100);
	}

	@Override
	public final void onPageSelected(int pageIndex) {
		// Stores the selection on the adapter and redraws the strip. The spinner is turned on
		// before the old items are cleared and the new page is requested.
		pageAdapter.selectedIndex = pageIndex;
		pageAdapter.notifyDataSetChanged();
		swipeRefresh.setRefreshing(true);
		int page = pageIndex + 1;
		currentPage = page;
		pageItems.clear();
		items.clear();
		itemAdapter.notifyDataSetChanged();

		requestPage(page);

		// Scrolls the strip so the chosen number lands near the middle of the visible run. With
		// first and last fully visible positions 0 and 9, span is 4. Index 2 is below 9 - 4 = 5,
		// so the target is 2 - 4 = -2, clamped to 0. Index 7 with 20 pages gives 7 + 4 = 11, which
		// fits under 19, so the target is 11. Index 17 gives 21, which is capped at 19.
		int lastPos = layoutManager.findLastCompletelyVisibleItemPosition();

		int firstPos = layoutManager.findFirstCompletelyVisibleItemPosition();

		int span = (lastPos - firstPos) / 2;

		int scrollTo = 0;
		if (pageIndex < lastPos - span) {
			scrollTo = pageIndex - span;
			if (scrollTo < 0) {
				scrollTo = 0;
			}
		} else {
			scrollTo = pageNumbers.size() - 1;
			if (pageIndex + span <= scrollTo) {
				scrollTo = pageIndex + span;
			}
		}
		pageNumberList.smoothScrollToPosition(scrollTo);
	}

	/**
	 * Shows the error in the empty-list view and stops the refresh spinner, checking each
	 * reference for null first.
	 */
	public final Response.ErrorListener errorListener =
			new Response.ErrorListener() {
		@Override
		public final void onErrorResponse(VolleyError error) {
			if (AppController.getInstance() != null) {
				AppController.getInstance().showErrorInView(error, emptyListView);
			}
			if (swipeRefresh != null) {
				swipeRefresh.setRefreshing(false);
			}
		}
	};

	/**
	 * For paginated types the 1-based page is appended to listUrl as decimal text, so page 3 adds
	 * "3"; types 1 and 4 fetch listUrl unchanged. ApiResponseListener with code 1 receives the
	 * response, and errorListener receives failures.
	 */
	public final void requestPage(int page) {
		ApiResponseListener listener = new ApiResponseListener(1, this);

		HashMap<String, String> params = new HashMap<>();
		String url = typeInfo.listUrl;
		boolean paginated = !(typeKey == 1 || typeKey == 4);
		if (paginated) {
			url = url + page;
		}

		JsonApiRequest jsonObjReq = new JsonApiRequest(
				Request.Method.GET, url, params, listener, errorListener, false);
		AppController.getInstance().addToRequestQueue(jsonObjReq, requestTag);
	}


	@Override
	public final void onPause() {
		super.onPause();
		// Queued page requests carrying requestTag are dropped, and the spinner is stopped
		// directly.
		AppController.getInstance().cancelPendingRequests(requestTag);
		swipeRefresh.setRefreshing(false);
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		AppController.getInstance().cancelPendingRequests(requestTag);
		swipeRefresh.setRefreshing(false);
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
		MenuInflater inflater = getMenuInflater();
		// Uses the same type rule as paging: types 1 and 4 get the base menu, and every other type
		// gets a SearchView bound to this activity's searchable configuration.
		boolean allowSearch = !(typeKey == 1 || typeKey == 4);
		if (allowSearch) {
			inflater.inflate(R.menu.search, menu);

			SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
			MenuItem searchItem = menu.findItem(R.id.search);
			View searchItemView = searchItem.getActionView();
			SearchView searchView = (SearchView) searchItemView;
			ComponentName component = getComponentName();
			SearchableInfo searchableInfo = searchManager.getSearchableInfo(component);
			searchView.setSearchableInfo(searchableInfo);
		} else {
			inflater.inflate(R.menu.menu_base, menu);
		}
		return true;
	}

	@Override
	public final void startActivity(Intent intent) {
		// SearchView submits its queries as ACTION_SEARCH intents through startActivity. Adding
		// "type_key" lets RedeemItemSearchActivity search the same store type, and all other
		// intents pass through unchanged.
		String action = intent.getAction();
		boolean search = Intent.ACTION_SEARCH.equals(action);
		if (search) {
			intent.putExtra("type_key", typeKey);
		}
		super.startActivity(intent);
	}
}
