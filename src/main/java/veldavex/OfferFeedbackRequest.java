/*
 * Sends feedback about an offer. FeedbackTask reads the outer offerId, request, response and
 * placement fields in the background, so they must be set before the task runs. It posts them as
 * multipart fields to the feedback URL chosen for the placement and parses a status from the first
 * response. onPostExecute logs failures and checks for the status "success".
 */
package veldavex;

import android.os.AsyncTask;
import android.util.Log;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import org.json.JSONException;

import config.RequestConfig;
import core.ErrorReporter;
import error.SdkException;
import multipart.MultipartRequest;
import util.CommonUtils;
import wall.WallType;

public final class OfferFeedbackRequest extends BaseRequest {
    public String offerId;
    public String request;
    public String response;
    public WallType placement;

    public final class FeedbackTask extends AsyncTask {
        public FeedbackCallback callback;
        /**
         * {@code params} the parameters of the task.
         */
        @Override
        public final Object doInBackground(Object[] params) {
            OfferFeedbackRequest.FeedbackTask.FeedbackResult result;
            try {
                // The feedback endpoint depends on placement.
                String url = RequestConfig.getFeedbackUrl(OfferFeedbackRequest.this.placement);
                MultipartRequest builder = new MultipartRequest(url);
                builder.addField("request", OfferFeedbackRequest.this.request);
                builder.addField("response", OfferFeedbackRequest.this.response);
                builder.addField("offer_id", OfferFeedbackRequest.this.offerId);
                // Only the first response is used; an empty list is treated as a failure.
                ArrayList<String> responses = builder.execute();
                if(responses.size() > 0) {
                    // parseStatus may throw JSONException, which becomes the unable-to-parse
                    // message.
                    String status = CommonUtils.parseStatus(responses.get(0));
                    result = new FeedbackResult(status);
                } else {
                    // A bare Exception has no message, so the last catch falls back to the generic
                    // text.
                    throw new Exception();
                }
            } catch (final UnknownHostException e) {
                SdkException error = new SdkException("Connection failed. Please check your internet connection.", 3);
                result = new FeedbackResult(error);

            } catch (final SocketTimeoutException e) {
                SdkException error = new SdkException("Connection closed due to timeout. Please check your internet connection.", 3);
                result = new FeedbackResult(error);
            } catch (JSONException e) {
                SdkException error = new SdkException("The request did not succeed, unable to parse the response", 3);
                result = new FeedbackResult(error);
            } catch (Exception e) {
                // The exception's own message is kept when present. For example, a failure
                // carrying "Bad field" yields an SdkException("Bad field", 3), while the
                // empty-response exception gets the generic text.
                String message = e.getMessage();
                if(e.getMessage() == null) {
                    message = "Sorry, something went wrong. We've been notified about this issue and we'll take a look at it shortly.";
                }
                SdkException error = new SdkException(message, 3);
                result = new FeedbackResult(error);

            } return result;
        }

        /**
         * {@code result} The result of the operation computed by {@link #doInBackground}.
         */
        @Override
        public final void onPostExecute(Object taskResult) {
            // Never null: every branch of doInBackground assigns a result.
            FeedbackTask.FeedbackResult result = (FeedbackTask.FeedbackResult)taskResult;

            //err
            if(result.error != null) {
                ((ErrorReporter.FeedbackListener) this.callback).getClass();
                // Failures are only logged, at verbose level under the tag "error".
                Log.v("error", "error: " + result.error.getMessage());

                //success
            } else if (result.error == null) {
                // Only an exact, case-sensitive "success" matches; any other status does nothing.
                if("success".equals(result.message)) {
                    this.callback.getClass();
                }
            }
        }

        //Constructor
        public FeedbackTask(ErrorReporter.FeedbackListener c) {
            // The FeedbackListener is stored through its FeedbackCallback interface.
            this.callback = c;
        }

        public final class FeedbackResult {
            public SdkException error;
            /**
             * Holds the status parsed from the response; null on failure.
             */
            public String message;

            public FeedbackResult(SdkException error) {
                this.error = error;
            }

            public FeedbackResult(String message) {
                this.message = message;
            }
        }

    }

    public interface FeedbackCallback {
    }
}
