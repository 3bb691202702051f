package core;

import veldavex.OfferFeedbackRequest;
import wall.WallType;

/**
 * Sends a response that could not be read, with the address it came from, as feedback to the
 * wall host.
 */
public final class ErrorReporter {
    public static ErrorReporter instance;

    /**
     * Created lazily under the class lock, so all callers share one reporter.
     */
    public static synchronized ErrorReporter getInstance() {
        if (instance == null) {
            instance = new ErrorReporter();
        }
        return instance;
    }

    public final void report(WallType placement, String url, String response) {
        OfferFeedbackRequest request = new OfferFeedbackRequest();
        // No single offer is involved, so offerId stays empty. The URL and the raw response carry
        // the detail.
        request.offerId = "";
        request.request = url;
        request.response = response;
        request.placement = placement;
        request.new FeedbackTask(new FeedbackListener()).execute();
    }

    public static final class FeedbackListener implements OfferFeedbackRequest.FeedbackCallback {
    }
}
