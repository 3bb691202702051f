/*
 * Point history screen that lists one page of earned points at a time. Picking a page number, or
 * pulling to refresh, calls requestPage. requestPage empties the shown rows and POSTs the page
 * number to URL[3], with PointHistoryCallback and PointHistoryRefreshListener handling the reply.
 * HistoryAdapter reads historyItems directly, and pageAdapter shows pageNumbers, so those lists
 * must change only with a notify on their adapter. currentPage remembers the 1-based page, so a
 * refresh reloads the same page.
 */
package com.velvobex.activities;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.velvobex.ApiUrls;
import com.velvobex.R;
import com.velvobex.vollyrestapi.AppController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import adapters.PageNumberAdapter;
import app.history.OfferHistoryItem;
import app.navdrawer.NavDrawerActivity;
import app.network2.JsonApiRequest;
import app.ui.OfferDialogRunnable;
import app.ui.PointHistoryCallback;
import app.ui.PointHistoryRefreshListener;

/**
 * Points earned, one page at a time; pull to refresh reloads the current page.
 */
public class NavdrawerPointHistoryActivity extends NavDrawerActivity implements PageNumberAdapter.OnPageSelectedListener {

    /**
     * Shared patterns, a full timestamp and a long date, in the US locale so month names are in
     * English.
     */
    public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("MMMM dd, yyyy", Locale.US);

    public SwipeRefreshLayout swipeRefresh;
    /**
     * Backs HistoryAdapter; the adapter keeps no copy of it.
     */
    public final ArrayList<OfferHistoryItem> historyItems = new ArrayList<>();
    public HistoryAdapter adapter;
    /**
     * Labels shown by the page number list; the selected label's index is the page number minus
     * one.
     */
    public final ArrayList<String> pageNumbers = new ArrayList<>();
    public PageNumberAdapter pageAdapter;
    public TextView emptyView;
    /**
     * 1-based; starts on the first page.
     */
    public int currentPage = 1;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_history);
        emptyView = findViewById(R.id.emptyList);
        RecyclerView pageList = findViewById(R.id.page_number_list);
        pageAdapter = new PageNumberAdapter(this, pageNumbers);
        pageAdapter.listener = this;
        pageList.setAdapter(pageAdapter);
        RecyclerView list = findViewById(R.id.my_recycler_view);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HistoryAdapter();
        list.setAdapter(adapter);
        swipeRefresh = findViewById(R.id.swiperefresh);
        // A pull reloads whatever page is current, not always the first one.
        SwipeRefreshLayout.OnRefreshListener refresh = () -> requestPage(currentPage);
        swipeRefresh.setOnRefreshListener(refresh);
        // Posted to run 100 ms after creation, with the refresh listener passed in.
        new Handler().postDelayed(new OfferDialogRunnable(this, 0, refresh), 100);
    }

    /**
     * Drops the shown rows and asks for page n (1-based).
     */
    public final void requestPage(int page) {
        historyItems.clear();
        // Without this notify, the adapter would still report the old row count for the emptied
        // list.
        adapter.notifyDataSetChanged();
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        JsonApiRequest request = new JsonApiRequest(Request.Method.POST, ApiUrls.URL[3], params, new PointHistoryCallback(this),
                new PointHistoryRefreshListener(this), true);
        AppController.getInstance().addToRequestQueue(request, requestTag);
    }

    @Override
    public final void onPageSelected(int pageIndex) {
        // Marks the chosen label before reloading, so the highlight moves at once.
        pageAdapter.selectedIndex = pageIndex;
        pageAdapter.notifyDataSetChanged();
        // The page list is 0-based and requests are 1-based; index 2, for example, requests page
        // 3.
        currentPage = pageIndex + 1;
        // The spinner is shown by hand because this reload was not started by a swipe.
        swipeRefresh.setRefreshing(true);
        requestPage(currentPage);
    }

    @Override
    public final int getCheckedItemId() {
        return R.id.nav_item_history;
    }

    public final class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_point_history, parent, false);
            // An anonymous holder with no cached views; onBindViewHolder looks each view up by id
            // on every bind.
            return new RecyclerView.ViewHolder(view) { };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            OfferHistoryItem item = historyItems.get(position);
            ((ImageView) holder.itemView.findViewById(R.id.icon)).setImageResource(item.iconResId);
            ((TextView) holder.itemView.findViewById(R.id.title)).setText(item.title);
            ((TextView) holder.itemView.findViewById(R.id.date)).setText(item.date);
            ((TextView) holder.itemView.findViewById(R.id.points)).setText(String.valueOf(item.points));
        }

        @Override
        public int getItemCount() {
            return historyItems.size();
        }
    }
}
