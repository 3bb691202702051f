/*
 * Order history screen: a grid of the user's orders fed by a POST request, with pull-to-refresh
 * and live socket events. onResume attaches the "message" and "alert" listeners to the shared
 * AppController socket, connects it and reloads orders; onPause and onDestroy disconnect, remove
 * those listeners and cancel requests tagged with the class name. OrdersAdapter renders the
 * fragment's own orderList, and its rows hand clicks to SendOfferClickListener and
 * CopyKeyClickListener. Strings and colors resolved in onCreate go into static fields so the
 * static adapter and SendOfferClickListener can read them without a fragment reference.
 */
package app.account;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.velvobex.ApiUrls;
import com.velvobex.R;
import com.velvobex.activities.NavdrawerHomeActivity;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;
import com.velvobex.vollyrestapi.AppController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import app.history.Order;
import app.network2.JsonApiRequest;
import app.orders.OrdersErrorListener;
import app.ui.OfferDialogRunnable;
import app.ui.OrderHistoryCallback;
import app.ui.SettingsRefreshCallback;
import app.ui2.DialogUtils;
import app.ui2.NetworkUtils;
import app.ui2.PointMenuUtils;

public class MyOrdersFragment extends Fragment {


    public final MessageListener messageListener;
    /**
     * Request tag: the fully qualified class name, shared by loadOrders and the cancel calls in
     * onPause and onDestroy.
     */
    public final String tag = this.getClass().getName();
    /**
     * The static fields are written by each instance's onCreate, so they hold the values from the
     * most recently created fragment and are null or zero until one has been created.
     */
    public static String noTradeUrlMessage;
    public static String serverDownMessage;
    public Context context;
    public static int textColor;
    public static int primaryColor;
    public static int blueColor;
    public static int redColor;
    public OrdersAdapter mAdapter;
    /**
     * The adapter is given this same list object, so changes here are what the grid shows after a
     * notify call.
     */
    public final ArrayList<Order> orderList = new ArrayList<>();
    public TextView emptyView;
    public NavdrawerHomeActivity activity;
    public SwipeRefreshLayout mSwipeRefreshLayout;
    public final AlertListener alertListener;

    /**
     * Both socket listeners are created once here so onResume registers the same instances each
     * time.
     */
    public MyOrdersFragment() {
        messageListener = new MessageListener(this);

        alertListener = new AlertListener(this);
    }

    /**
     * Socket events arrive on the socket's own thread, so the handler only takes the first
     * argument as a JSONObject and posts the display work to the activity's UI thread.
     */
    public static final class MessageListener implements Emitter.Listener {
        public final MyOrdersFragment owner;

        public MessageListener(final MyOrdersFragment owner) {
            this.owner = owner;
        }

        @Override
        public void call(Object... args) {
            final JSONObject json = (JSONObject) args[0];
            owner.activity.runOnUiThread(new MessageDisplayTask(this, json));
        }
    }

    /**
     * Same pattern for "alert" events: the first argument is handed to an OfferDialogRunnable,
     * with code 1, on the UI thread.
     */
    public static final class AlertListener implements Emitter.Listener {
        public final MyOrdersFragment owner;

        public AlertListener(final MyOrdersFragment owner) {
            this.owner = owner;
        }

        @Override
        public void call(Object... args) {
            final JSONObject json = (JSONObject) args[0];
            owner.activity.runOnUiThread(new OfferDialogRunnable(this, 1, json));
        }
    }

    /**
     * Empties the list and notifies the adapter before the request, so the grid is blank while
     * loading; OrderHistoryCallback and OrdersErrorListener receive the result. mAdapter must
     * exist, so this may only run after onCreateView.
     */
    public final void loadOrders() {
        orderList.clear();
        mAdapter.notifyDataSetChanged();
        final OrderHistoryCallback responseListener = new OrderHistoryCallback(this);
        final OrdersErrorListener errorListener = new OrdersErrorListener(this);
        final String requestUrl = ApiUrls.URL[24];
        final HashMap<String, String> params = new HashMap<String, String>();
        params.put("pagination", "-1");// Send parameters to api server;
        final JsonApiRequest jsonRequest = new JsonApiRequest(Request.Method.POST, requestUrl, params, responseListener, errorListener, true);
        AppController.getInstance().addToRequestQueue(jsonRequest, tag);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppController.getInstance().cancelPendingRequests(tag);
        // The null check covers a fragment destroyed before onCreateView assigned the layout.
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }

        final Socket socket = AppController.getInstance().socket;
        socket.disconnect();
        // off(event) removes every listener for that event, not only this fragment's, after the
        // socket is disconnected.
        socket.off("message");
        socket.off("alert");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Mirrors onResume: the socket is disconnected and its listeners removed whenever the
        // fragment leaves the foreground, so events are handled only while it is resumed.
        final Socket socket = AppController.getInstance().socket;
        socket.disconnect();
        socket.off("message");
        socket.off("alert");
        AppController.getInstance().cancelPendingRequests(tag);
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onResume() {
        super.onResume();

        final Socket socket = AppController.getInstance().socket;
        // Listeners are attached before connect so an event arriving right after connecting is not
        // missed.
        socket.on("message", messageListener);
        socket.on("alert", alertListener);
        socket.connect();

        NetworkUtils.sendImportantCheck(activity);

        // The spinner is turned on before loadOrders; any exception from either shows a restart
        // message instead of propagating.
        try {
            mSwipeRefreshLayout.setRefreshing(true);
            loadOrders();
        } catch (Exception e) {
            DialogUtils.showMessage(context, "Something went wrong!Please restart the app !");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // activity comes from getActivity and is cast to NavdrawerHomeActivity; onCreate and the
        // socket listeners rely on it.
        this.activity = (NavdrawerHomeActivity) this.getActivity();
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        noTradeUrlMessage = getString(R.string.no_trade_url_message);
        serverDownMessage = getString(R.string.node_server_down);

        // Reads two theme attributes in array order: index 0 is the secondary text color, index 1
        // the primary color; getColor returns -1 for either one the theme does not define. The
        // TypedArray is recycled once both are read.
        final int[] attrs = {android.R.attr.textColorSecondary, android.R.attr.colorPrimary};
        final TypedArray typedArray = this.activity.getTheme().obtainStyledAttributes(attrs);
        textColor = typedArray.getColor(0, -1);
        primaryColor = typedArray.getColor(1, -1);
        typedArray.recycle();

        blueColor = activity.getResources().getColor(R.color.app_blue);
        redColor = activity.getResources().getColor(R.color.app_red);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_my_orders, container, false);

        mSwipeRefreshLayout = view.findViewById(R.id.swiperefresh);
        mSwipeRefreshLayout.setOnRefreshListener(new SettingsRefreshCallback(this));

        // The column count comes from the order_items dimension through PointMenuUtils.
        int columnCount = PointMenuUtils.getColumnCount(activity, R.dimen.order_items);

        GridLayoutManager mLayoutManager = new GridLayoutManager(activity, columnCount);

        RecyclerView mRecyclerView = view.findViewById(R.id.my_recycler_view);

        mAdapter = new OrdersAdapter(context, orderList);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);

        emptyView = view.findViewById(R.id.emptyList);
        return view;
    }

    public static final class OrdersAdapter extends RecyclerView.Adapter<OrdersAdapter.OrderViewHolder> {
        public final Context context;
        /**
         * Image loader from AppController, used by each row's NetworkImageView to fetch
         * thumbnails.
         */
        public final ImageLoader imageLoader = AppController.getInstance().getImageLoader();
        public final List<Order> orders;


        /**
         * Stores the passed list itself, so the fragment's clear and later additions are reflected
         * on notify.
         */
        public OrdersAdapter(final Context context, final ArrayList orders) {
            this.orders = orders;
            this.context = context;
        }

        public static final class OrderViewHolder extends RecyclerView.ViewHolder {
            public final LinearLayout statusArea;
            public final TextView statusReasonView;
            public final Button sendOfferButton;
            public final TextView pointsView;
            public final TextView keyView;
            public final TextView statusView;
            public final TextView orderDateView;
            public final TextView nameView;
            public final NetworkImageView thumbnail;

            public OrderViewHolder(@NonNull final View view) {
                super(view);
                thumbnail = view.findViewById(R.id.thumbnail);
                nameView = view.findViewById(R.id.name);
                orderDateView = view.findViewById(R.id.order_date);
                statusView = view.findViewById(R.id.status_text);
                statusReasonView = view.findViewById(R.id.status_reason_text);
                keyView = view.findViewById(R.id.key);
                sendOfferButton = view.findViewById(R.id.send_offer_btn);
                pointsView = view.findViewById(R.id.points);
                statusArea = view.findViewById(R.id.status_area);
            }
        }

        @NonNull
        @Override
        public OrderViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
            final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_order_history, parent, false);
            return new OrderViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull final OrderViewHolder holder, final int position) {
            final Order order = orders.get(position);
            // The image is cleared before the URL is set so a recycled row does not keep the
            // previous order's thumbnail.
            holder.thumbnail.setImageResource(0);
            holder.thumbnail.setImageUrl(order.tfImage, imageLoader);
            holder.nameView.setText(order.itemType);
            holder.orderDateView.setText(order.date);
            holder.statusView.setText(order.status);
            holder.pointsView.setText(order.price);
            holder.statusReasonView.setText(order.statusText);

            // Every visibility, color and state flag is reset to its default first, because
            // holders are reused and the status branches below change only some of them.
            holder.statusArea.setVisibility(View.VISIBLE);
            holder.statusView.setVisibility(View.VISIBLE);
            holder.statusReasonView.setVisibility(View.VISIBLE);
            holder.sendOfferButton.setVisibility(View.VISIBLE);
            holder.statusArea.setEnabled(false);
            holder.statusView.setTextColor(textColor);
            holder.statusReasonView.setTextColor(textColor);
            
            holder.statusArea.setEnabled(false);
            holder.statusArea.setActivated(false);
            
            // Branches match on the status prefix and the first match wins. PENDING hides the
            // offer button and reason and colors the status blue; REFUNDED or EXPIRED hides the
            // button, hides the reason only when it is empty and colors both red; APPROVED hides
            // the status area when tradeable, else the status text and button; SENT hides the
            // button and uses the primary color. Any other status keeps the defaults, with the
            // offer button visible.
            if (order.status.startsWith("PENDING")) {
                holder.sendOfferButton.setVisibility(View.GONE);
                holder.statusReasonView.setVisibility(View.GONE);
                holder.statusView.setTextColor(blueColor);
                holder.statusArea.setActivated(true);
            } else if (order.status.startsWith("REFUNDED") || order.status.startsWith("EXPIRED")) {
                holder.sendOfferButton.setVisibility(View.GONE);
                if (order.statusText.equals("")) {
                    holder.statusReasonView.setVisibility(View.GONE);
                }
                holder.statusArea.setEnabled(true);
                holder.statusView.setTextColor(redColor);
                holder.statusView.setTextColor(redColor);
                holder.statusReasonView.setTextColor(redColor);
                holder.statusArea.setEnabled(true);
            } else if (order.status.startsWith("APPROVED")) {
                if (order.tradeable) {
                    holder.statusArea.setVisibility(View.GONE);
                } else {
                    holder.statusView.setVisibility(View.GONE);
                    holder.sendOfferButton.setVisibility(View.GONE);
                }
                holder.statusReasonView.setTextColor(blueColor);
                holder.statusArea.setActivated(true);
            } else if (order.status.startsWith("SENT")) {

                holder.sendOfferButton.setVisibility(View.GONE);
                holder.statusView.setTextColor(primaryColor);
                holder.statusView.setTextColor(primaryColor);
                holder.statusReasonView.setTextColor(primaryColor);
            }
            // Gift card orders show their key through R.string.key_code and hide the status area
            // whatever the status branch above did; other orders hide the key line.
            if (order.giftcard) {
                holder.keyView.setVisibility(View.VISIBLE);
                final String codeText = context.getString(R.string.key_code, order.key);

                holder.keyView.setText(codeText);
                holder.statusArea.setVisibility(View.GONE);
            } else {
                holder.keyView.setVisibility(View.GONE);
            }

            // Fresh listeners are attached on every bind so a recycled row acts on its current
            // order.
            holder.sendOfferButton.setOnClickListener(new SendOfferClickListener(this, order));
            holder.keyView.setOnClickListener(new CopyKeyClickListener(this, order));
        }

        @Override
        public int getItemCount() {
            return orders.size();
        }
    }

    /**
     * Shared formats fixed to Locale.US, so month names from longDateFormat come out in English on
     * any device locale.
     */
    public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    public static final SimpleDateFormat longDateFormat = new SimpleDateFormat("MMMM dd, yyyy", Locale.US);
}
