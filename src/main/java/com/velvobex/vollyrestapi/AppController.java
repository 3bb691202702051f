package com.velvobex.vollyrestapi;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.d_2;

import com.velvobex.R;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;

import f5.s_2;

import app.ui.e_2;

import g6.t_2;
import g6.x_2;

import i1.b;

import java.net.URISyntaxException;
import java.util.HashSet;

import app.network2.BitmapLruCache;
import app.network2.DismissDialogListener;
import app.network2.JsonApiRequest;

import s2.h;
import s2.j;
import s2.l_2;
import s2.m;
import s2.p_2;
import s2.q;
import s2.r;

import t2.k_2;

import unnamed.TextBuilder;

import va.SocketManager;
import va.SocketProvider;

/**
 * Holds the request queue, image loader, analytics and socket config. getInstance() returns null
 * until onCreate has run.
 */
public class AppController extends b {

    public static AppController instance;

    public com.android.volley.toolbox.b imageLoader;

    public m requestQueue;

    public FirebaseAnalytics analytics;

    public SocketManager serverConfig;

    public static synchronized AppController getInstance() {
        return instance;
    }

    public final void addToRequestQueue(JsonApiRequest request, String tag) {
        // A null or empty tag becomes "AppController". Cancel untagged requests with that string.
        request.n = TextUtils.isEmpty(tag) ? "AppController" : tag;
        // The queue is created on first use. getImageLoader shares the same queue.
        if (requestQueue == null) {
            requestQueue = k_2.a(getApplicationContext());
        }
        requestQueue.a(request);
    }

    public final void cancelPendingRequests(final String tag) {
        m requestQueue = this.requestQueue;
        if (requestQueue != null) {
            // A null tag throws only when a queue exists. With no queue, the call does nothing
            // even for null.
            if (tag == null) {
                throw new IllegalArgumentException("Cannot cancelAll with a null tag");
            }
            synchronized (requestQueue.c) {
                for (l_2 request : (HashSet<l_2>) requestQueue.c) {
                    // Tags are compared with ==, so only the same String instance matches. An
                    // equal but distinct string cancels nothing.
                    if (request.n == tag) {
                        request.i = true;
                    }
                }
            }
        }
    }


    /**
     * Built once, on the shared queue. Later calls return the same loader.
     */
    public final com.android.volley.toolbox.b getImageLoader() {
        if (this.requestQueue == null) {
            this.requestQueue = k_2.a(getApplicationContext());
        }
        m requestQueue = this.requestQueue;
        if (imageLoader == null) {
            imageLoader = new com.android.volley.toolbox.b(requestQueue, new BitmapLruCache());
        }
        return this.imageLoader;
    }

    public final void showErrorDialog(r error, androidx.fragment.app.o_2 activity) {
        String msg = getErrorMessage(error);
        d_2.a_2 builder = new d_2.a_2(activity);
        builder.a.f = msg;
        builder.c("Back", new DismissDialogListener());
        Dialog dialog = builder.a();
        // Any exception from show() is swallowed. In that case no dialog appears and nothing
        // reports the failure.
        try {
            dialog.show();
        } catch (Exception e) {

        }
    }

    public final void showErrorInView(r error, TextView errView) {
        String msg = getErrorMessage(error);
        errView.setVisibility(View.VISIBLE);
        errView.setVisibility(View.VISIBLE);
        errView.setText(msg);
    }

    /**
     * Result is an optional "[ERR:" + error.a.a + "] " prefix plus one localized text. For
     * example, "[ERR:X] " followed by the timeout string. The first matching instanceof wins, q
     * and p_2 share the timeout text, and any other type gets s_undefined.
     */
    public final String getErrorMessage(r error) {
        String errp = "";
        if (error.a != null) {
            errp = TextBuilder.startBuilder("[ERR:").append(error.a.a).append("] ").toString();
        }
        if (error instanceof q || error instanceof p_2) {
            errp = TextBuilder.startBuilder(errp).append(getString(R.string.d_timeout)).toString();
        } else if (error instanceof j) {
            errp = TextBuilder.startBuilder(errp).append(getString(R.string.d_no_connection)).toString();
        } else if (error instanceof h) {
            errp = TextBuilder.startBuilder(errp).append(getString(R.string.d_network_err)).toString();
        } else if (error instanceof s2.k_2) {
            errp = TextBuilder.startBuilder(errp).append(getString(R.string.proxy_error)).toString();
        } else {
            errp = TextBuilder.startBuilder(errp).append(getString(R.string.s_undefined)).toString();
        }
        return errp;
    }

    /**
     * Stays -1 if the package lookup below fails.
     */
    public int appVersionCode = -1;

    @Override
    public final void onCreate() {
        super.onCreate();
        instance = this;
        a8.d_2.e(this);

        FirebaseMessaging fm;
        synchronized (FirebaseMessaging.class) {
            fm = FirebaseMessaging.getInstance(a8.d_2.b());
        }

        // Subscribe to the "general" topic once the topics subscriber task succeeds
        x_2 topicsTask = fm.k;
        e_2 subscribeToGeneral = new e_2("general");
        s_2 executor = g6.k_2.a;
        x_2 resultTask = new x_2<>();
        topicsTask.b_3.a(new t_2<>(executor, subscribeToGeneral, resultTask));
        topicsTask.t();

        try {
            serverConfig = SocketProvider.getSocket();
        } catch (URISyntaxException e) {
            // A malformed socket URI stops application startup instead of leaving serverConfig
            // null.
            throw new RuntimeException(e);
        }

        analytics = FirebaseAnalytics.getInstance(this);

        try {
            appVersionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (Exception ee) {
        }
    }

}
