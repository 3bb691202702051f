/*
 * A WebView that gathers a browsing session into a result object and submits it once. The
 * constructor sets up the shared state, starts a timeout thread, and installs two clients that
 * hold this view. submitResult counts redirects, sends the result as JSON to the endpoint, and
 * reports the last URL to the callback.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.ayetstudios.publishersdk.messages.ResultStruct;

import java.util.HashMap;

public final class SessionWebView extends WebView {
    public void setCallback(ResultCallback callback) {
            this.callback = callback;
    }

    public ResultCallback callback;
    public Activity activity;
    public String endpoint;
    public ResultStruct result;

    public int timeoutMs = 15000;
    /**
     * Keyed by popup WebView id. An entry means that popup's first URL has already been recorded.
     */
    public HashMap<Integer, Boolean> popupStates;

    public boolean submitted;

    public SessionWebView(Context context, String endpoint) {

        super(context);

        popupStates = new HashMap<>();
        submitted = false;

        // The context must be an Activity, or this cast fails. Popup WebViews are created from it.
        this.activity = (Activity) context;

        this.timeoutMs = 15000;
        this.endpoint = endpoint;

        this.result = new ResultStruct();

        this.clearCache(true);

        TimeoutHandler timeoutHandler = new TimeoutHandler(this, this.timeoutMs, this);
        TimeoutRunnable timeoutRunnable = new TimeoutRunnable(this.timeoutMs, timeoutHandler);
        Thread timeoutThread = new Thread(timeoutRunnable);
        timeoutThread.start();

        WebSettings websettings = this.getSettings();
        websettings.setJavaScriptEnabled(true);
        websettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Multiple-window support is what makes WebView call onCreateWindow on PopupChromeClient.
        websettings.setSupportMultipleWindows(true);
        
        this.setWebChromeClient(new PopupChromeClient(this));
        this.setWebViewClient(new PageWebViewClient(this, timeoutHandler));

    }
    public final void submitResult() {
        // Every page after the first counts as a redirect: 3 pages give 2, and an empty list gives
        // -1, which is clamped to 0.
        this.result.numRedirects = this.result.pages.size() - 1;

        if (this.result.numRedirects < 0)
            this.result.numRedirects = 0;

        // The submitted flag limits the send and the callback to the first call. Later calls only
        // recompute numRedirects.
        if (!this.submitted) {
            SubmitTask submitTask = new SubmitTask(this.activity, new JsonMapper().toJson(this.result), this.endpoint);
            submitTask.execute("");

            String url = null;
            try {
                if (this.result.pages.size() > 0)
                    url = this.result.pages.get(this.result.pages.size() - 1).getUrl();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (this.callback != null) {
                this.callback.onResult(url);
            }

            this.submitted = true;
        }
    }
}
