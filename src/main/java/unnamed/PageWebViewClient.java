/*
 * Feeds a tracked session's WebView events into its result and its timer. Each page start appends
 * a Page to the session's result and sends PAGE_STARTED to the TimeoutHandler. Each finish sends
 * PAGE_FINISHED.
 */
package unnamed;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ayetstudios.publishersdk.messages.ResultStruct;

/**
 * Records each page a tracked click passes through, and tells the handler when pages start and
 * finish.
 */
public final class PageWebViewClient extends WebViewClient {
    public final SessionWebView session;
    public final TimeoutHandler handler;

    public PageWebViewClient(SessionWebView session, TimeoutHandler handler) {
        this.session = session;
        this.handler = handler;
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Pages are appended in start order, so every redirect appears as its own entry.
        this.session.result.pages.add(new ResultStruct.Page(url));
        this.handler.sendEmptyMessage(TimeoutHandler.PAGE_STARTED);
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        this.handler.sendEmptyMessage(TimeoutHandler.PAGE_FINISHED);
        super.onPageFinished(view, url);
    }
}
