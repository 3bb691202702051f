package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Decides on the main thread when a tracked click is over: once a page has finished and no
 * new page started for SETTLE_MS, or when the session's time is up.
 */
public final class TimeoutHandler extends Handler {
    public static final int PAGE_STARTED = 1;
    public static final int PAGE_FINISHED = 2;
    public static final int SETTLED = 3;
    public static final int TIMED_OUT = 4;
    public static final int SETTLE_MS = 3000;

    public final SessionWebView session;
    public final int timeoutMs;
    public final SessionWebView view;

    public TimeoutHandler(SessionWebView session, int timeoutMs, SessionWebView view) {
        // Bound to the main looper, so messages sent from the timeout thread are handled on the UI
        // thread, where the WebView may be touched.
        super(Looper.getMainLooper());
        this.session = session;
        this.timeoutMs = timeoutMs;
        this.view = view;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case PAGE_STARTED:
                removeMessages(SETTLED);
                break;
            case PAGE_FINISHED:
                removeMessages(SETTLED);
                // Restarting the delay means SETTLED arrives only 3000 ms after the latest
                // finished page, with no page started since.
                sendEmptyMessageDelayed(SETTLED, SETTLE_MS);
                break;
            default:
                // SETTLED and TIMED_OUT both end up here. The submitted flag keeps the later one
                // from submitting a second time.
                if (!session.submitted) {
                    view.stopLoading();
                    session.submitResult();
                }
        }
    }
}
