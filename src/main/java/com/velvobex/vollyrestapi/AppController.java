/*
 * Application subclass that sets up Firebase, the topic subscription, the socket and analytics at
 * startup, and publishes itself through a static instance. Volley requests go through one request
 * queue, which addToRequestQueue and getImageLoader each create on first need and then share.
 * getErrorMessage turns errors from those requests into a localized message with an optional
 * status prefix, and both showErrorDialog and showErrorInView use it.
 */
package com.velvobex.vollyrestapi;

import android.app.Application;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.RequestQueue;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

import com.velvobex.R;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;

import io.socket.client.Socket;

import java.net.URISyntaxException;

import app.network2.BitmapLruCache;
import app.network2.DismissDialogListener;
import app.network2.JsonApiRequest;

import unnamed.TextBuilder;

import va.SocketProvider;

/**
 * Holds the request queue, image loader, analytics and socket. getInstance() returns null
 * until onCreate has run.
 */
public class AppController extends Application {

    /**
     * Set in onCreate and never cleared, so callers that run before Application.onCreate see null.
     */
    public static AppController instance;

    public ImageLoader imageLoader;

    public RequestQueue requestQueue;

    public FirebaseAnalytics analytics;

    public Socket socket;

    public static synchronized AppController getInstance() {
        return instance;
    }

    /**
     * A null or empty tag becomes "AppController", so cancelPendingRequests("AppController")
     * cancels those untagged requests.
     */
    public final void addToRequestQueue(JsonApiRequest request, String tag) {
        request.setTag(TextUtils.isEmpty(tag) ? "AppController" : tag);
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        requestQueue.add(request);
    }

    /**
     * Does nothing before the first request creates the queue, even for a null tag; once the queue
     * exists, a null tag throws.
     */
    public final void cancelPendingRequests(final String tag) {
        if (requestQueue != null) {
            if (tag == null) {
                throw new IllegalArgumentException("Cannot cancelAll with a null tag");
            }
            requestQueue.cancelAll(tag);
        }
    }


    /**
     * The loader uses the same queue as addToRequestQueue, so image fetches and API requests go
     * through one queue, with decoded bitmaps kept in a BitmapLruCache.
     */
    public final ImageLoader getImageLoader() {
        if (this.requestQueue == null) {
            this.requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        if (imageLoader == null) {
            imageLoader = new ImageLoader(requestQueue, new BitmapLruCache());
        }
        return this.imageLoader;
    }

    public final void showErrorDialog(VolleyError error, FragmentActivity activity) {
        String msg = getErrorMessage(error);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(msg);
        builder.setNegativeButton("Back", new DismissDialogListener());
        Dialog dialog = builder.create();
        // Any exception from show(), for example when the activity's window is gone, is caught and
        // dropped, so the error then appears nowhere.
        try {
            dialog.show();
        } catch (Exception e) {

        }
    }

    public final void showErrorInView(VolleyError error, TextView errorView) {
        String msg = getErrorMessage(error);
        // The view is made visible here but never hidden by this class.
        errorView.setVisibility(View.VISIBLE);
        errorView.setText(msg);
    }

    /**
     * Result is an optional "[ERR:" + status code + "] " prefix plus one localized text. For
     * example, "[ERR:X] " followed by the timeout string. The first matching instanceof wins,
     * timeouts and server errors share the timeout text, and any other type gets s_undefined.
     */
    public final String getErrorMessage(VolleyError error) {
        String message = "";
        // Only errors that carried an HTTP response get the status prefix, e.g. a 500 gives
        // "[ERR:500] "; an error without a response starts from an empty message.
        if (error.networkResponse != null) {
            message = TextBuilder.startBuilder("[ERR:").append(error.networkResponse.statusCode).append("] ").toString();
        }
        // Order matters: Volley's NoConnectionError extends NetworkError, so it must be tested
        // before the NetworkError branch to get its own text.
        if (error instanceof TimeoutError || error instanceof ServerError) {
            message = TextBuilder.startBuilder(message).append(getString(R.string.d_timeout)).toString();
        } else if (error instanceof NoConnectionError) {
            message = TextBuilder.startBuilder(message).append(getString(R.string.d_no_connection)).toString();
        } else if (error instanceof NetworkError) {
            message = TextBuilder.startBuilder(message).append(getString(R.string.d_network_err)).toString();
        } else if (error instanceof ParseError) {
            message = TextBuilder.startBuilder(message).append(getString(R.string.proxy_error)).toString();
        } else {
            message = TextBuilder.startBuilder(message).append(getString(R.string.s_undefined)).toString();
        }
        return message;
    }

    /**
     * Stays -1 when the package lookup in onCreate throws.
     */
    public int appVersionCode = -1;

    @Override
    public final void onCreate() {
        super.onCreate();
        instance = this;
        // Initialized before FirebaseMessaging and FirebaseAnalytics are fetched below, since both
        // depend on the default FirebaseApp.
        FirebaseApp.initializeApp(this);

        FirebaseMessaging messaging;
        synchronized (FirebaseMessaging.class) {
            messaging = FirebaseMessaging.getInstance();
        }

        // Subscribe to the "general" topic once the topics subscriber task succeeds
        messaging.subscribeToTopic("general");

        try {
            socket = SocketProvider.getSocket();
        } catch (URISyntaxException e) {
            // A malformed socket URI stops application startup instead of leaving socket
            // null.
            throw new RuntimeException(e);
        }

        analytics = FirebaseAnalytics.getInstance(this);

        try {
            appVersionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (Exception e) {
        }
    }

}
