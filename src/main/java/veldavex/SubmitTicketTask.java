/*
 * Submits a support ticket. doInBackground takes one Ticket and sends its fields, plus its photos
 * capped at 1200 pixels, as a multipart request to the ticket URL. It reads error_desc from the
 * first response. onPostExecute first casts the listener to TicketFormListener to reach its
 * SupportActivity, then dismisses that activity's progress dialog. On success it shows the
 * returned text in a toast and finishes the activity; otherwise it passes the SdkException to
 * showError.
 */
package veldavex;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import config.RequestConfig;
import core.ErrorReporter;
import error.SdkException;
import image.loader.BitmapUtils;
import model.Ticket;
import multipart.MultipartRequest;
import support.SupportActivity;
import support.TicketFormListener;
import wall.WallType;

public final class SubmitTicketTask extends AsyncTask {
    public String response;
    public String baseUrl;
    public TicketCallback listener;

    //Constructor
    public SubmitTicketTask(TicketFormListener listener) {
        this.listener = listener;
    }

    /**
     * {@code params} the parameters of the task.
     */
    @Override
    public final Object doInBackground(Object[] params) {
        // Only the first ticket is read.
        Ticket[] tickets = (Ticket[])params;

        //Holder
        SubmitResult result;


        //Try catch
        try {
            Ticket ticket = tickets[0];
            this.baseUrl = RequestConfig.getTicketUrl();
            MultipartRequest builder = new MultipartRequest(this.baseUrl);
            builder.prepare();
            builder.addField("wU", ticket.wallUserId);
            builder.addField("app_id", null);
            // The numeric offer id is sent as its decimal string.
            builder.addField("offer_id", Long.toString(ticket.offerId));
            builder.addField("username", ticket.username);
            builder.addField("email", ticket.email);
            builder.addField("description", ticket.description);
            StringBuilder reportUrl = new StringBuilder();
            reportUrl.append(baseUrl);
            reportUrl.append(builder.query.toString());
            // baseUrl becomes the ticket URL followed by builder.query, and this combined string
            // is what a JSONException report sends.
            this.baseUrl = reportUrl.toString();
            ArrayList<String> filePaths = ticket.photoPaths;

            for (int i = 0; i < filePaths.size(); i++) {
                String photoPath = filePaths.get(i);
                Bitmap bitmap = ImageLoader.getInstance().loadImageSync(photoPath);
                // A photo that fails to load is skipped, but i still advances, so part names can
                // have gaps, such as photo_file+0 then photo_file+2.
                if (bitmap != null) {
                    // Either side over 1200 triggers the resize; a 2400x1000 image is resized, a
                    // 1200x1200 one is not.
                    if (bitmap.getHeight() > 1200 || bitmap.getWidth() > 1200) {
                        bitmap = BitmapUtils.resize(1200,bitmap);
                    }
                    StringBuilder name = new StringBuilder();
                    // Each part is named "photo_file+" followed by its index in photoPaths.
                    name.append("photo_file+");
                    name.append(i);
                    builder.addFilePart(name.toString(), bitmap);

                }
            }
            ArrayList<String> responses = builder.execute();
            if(responses.size() >= 0) {
                // Stored before parsing so a JSONException report can include the body.
                this.response = responses.get(0);
                String errorDesc = (new JSONObject(responses.get(0))).optString("error_desc");
                // An absent or empty error_desc throws and falls to the generic failure. A
                // non-empty one becomes the message that is shown as a toast on success.
                if(TextUtils.isEmpty(errorDesc)){
                    throw new Exception();
                }
                result = new SubmitResult(errorDesc);
            } else {
                throw new Exception();
            }
        } catch (final UnknownHostException e) {
            SdkException error = new SdkException("Connection failed. Please check your internet connection.", 3);
            result = new SubmitResult(error);

        } catch (final SocketTimeoutException e) {
            SdkException error = new SdkException("Connection closed due to timeout. Please check your internet connection.", 3);
            result = new SubmitResult(error);
        } catch (final JSONException e) {
            // The URL and body are reported under WallType.REWARDED_VIDEO.
            ErrorReporter.getInstance().report(WallType.REWARDED_VIDEO, this.baseUrl, this.response);
            SdkException error = new SdkException("The request did not succeed, unable to parse the response", 3);
            result = new SubmitResult(error);
        } catch (Exception e) {
            // This also covers the exception thrown for an empty error_desc.
            SdkException error = new SdkException("Sorry, something went wrong. We've been notified about this issue and we'll take a look at it shortly.", 3);
            result = new SubmitResult(error);
        }

        return result;
    }

    @Override
    public final void onPostExecute(Object taskResult) {
        SubmitResult submitResult = (SubmitTicketTask.SubmitResult)taskResult;
        SdkException error = submitResult.error;
        TicketFormListener formListener;
        SupportActivity activity;
        if (error == null) {
            formListener = (TicketFormListener)this.listener;
            // The text taken from error_desc is shown briefly over the support activity.
            Toast.makeText(formListener.activity, submitResult.message, Toast.LENGTH_SHORT).show();
            activity = formListener.activity;
            activity.getClass();
            try {
                // The dialog is dismissed and cleared. Any exception here is only printed, so
                // finish still runs.
                Dialog progressDialog = activity.progressDialog;
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    activity.progressDialog = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            formListener.activity.finish();
        } else {
            formListener = (TicketFormListener)this.listener;
            activity = formListener.activity;
            activity.getClass();
            try {
                // Failures dismiss the dialog the same way before the error is shown.
                Dialog progressDialog = activity.progressDialog;
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    activity.progressDialog = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The error is shown with a null view argument.
            formListener.activity.showError(error, null);
        }
    }

    public interface TicketCallback {
    }

    //SUBMITRESULT
    public final class SubmitResult {
        public SdkException error;
        /**
         * The error_desc text from the response; null on failure.
         */
        public String message;

        public SubmitResult(SdkException error) {
            this.error = error;
        }

        public SubmitResult(String message) {
            this.message = message;
        }
    }
}
