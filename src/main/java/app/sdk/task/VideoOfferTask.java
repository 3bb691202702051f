/*
 * Requests a video ad in the background and returns the parsed reply to the callback on the UI
 * thread. doInBackground builds a URL-encoded query from the request flags and optional fields,
 * sends it to the video ad endpoint and parses the reply into videoResponse. onPostExecute then
 * passes the success flag, that response and false to the callback.
 */
package app.sdk.task;

import android.content.Context;
import android.os.AsyncTask;

import app.batch.NetworkClient;

import com.ayetstudios.publishersdk.messages.VideoResponseMessage;

import java.net.URLEncoder;

import unnamed.JsonMapper;
import unnamed.TaskCallback;

public final class VideoOfferTask extends AsyncTask<Void, Void, Boolean> {
    public TaskCallback callback;
    public boolean rewarded;
    public boolean skippable;
    public boolean onlyWifi;
    public String vastContent;
    public String vastContentArray;
    public String adSlot;
    public String provider;
    public final String clickId;
    public String providerResponsesCheck;
    public Context context;
    /**
     * Stays null when the request fails, so callbacks see null together with a false success flag.
     */
    public VideoResponseMessage videoResponse;

    public VideoOfferTask(Context context, String adSlot, String provider, String vastContent, String vastContentArray, String providerResponsesCheck, String clickId, TaskCallback callback, boolean rewarded, boolean skippable, boolean onlyWifi) {
        this.context = context;
        this.callback = callback;
        this.rewarded = rewarded;
        this.skippable = skippable;
        this.onlyWifi = onlyWifi;
        this.vastContent = vastContent;
        this.provider = provider;
        this.adSlot = adSlot;
        this.vastContentArray = vastContentArray;
        this.providerResponsesCheck = providerResponsesCheck;
        this.clickId = clickId;
    }

    @Override
    public final Boolean doInBackground(Void... params) {
        try {
            // The three flags are always sent as true or false; for example, rewarded true,
            // skippable false and onlyWifi true give
            // "&rewarded=true&skippable=false&only_wifi=true".
            String query = "&rewarded=" + Boolean.toString(this.rewarded);
            query = query + "&skippable=" + Boolean.toString(this.skippable);
            query = query + "&only_wifi=" + Boolean.toString(this.onlyWifi);

            // Each optional field is added only when it is non-null and non-empty, and is
            // URL-encoded as UTF-8.
            if (this.adSlot != null && this.adSlot.length() > 0) {
                query = query + "&adslot=" + URLEncoder.encode(this.adSlot, "UTF-8");
            }

            // A non-empty vastContentArray takes precedence, and vast_content and provider are
            // then left out even when they are set.
            if (this.vastContentArray != null && this.vastContentArray.length() > 0) {
                query = query + "&vast_content_array=" + URLEncoder.encode(this.vastContentArray, "UTF-8");
            } else {
                if (this.vastContent != null && this.vastContent.length() > 0) {
                    query = query + "&vast_content=" + URLEncoder.encode(this.vastContent, "UTF-8");
                }

                if (this.provider != null && this.provider.length() > 0) {
                    query = query + "&provider=" + URLEncoder.encode(this.provider, "UTF-8");
                }
            }

            if (this.clickId != null && this.clickId.length() > 0) {
                query = query + "&click_id=" + URLEncoder.encode(this.clickId, "UTF-8");
            }

            // Example: providerResponsesCheck "abc" appends "&provider_responses_check=abc";
            // values with spaces or & are percent-encoded.
            if (this.providerResponsesCheck != null && this.providerResponsesCheck.length() > 0) {
                query = query + "&provider_responses_check=" + URLEncoder.encode(this.providerResponsesCheck, "UTF-8");
            }

            String responseString = NetworkClient.request(this.context, "Offers/get_video_ad", query);
            if (responseString == null) {
                return false;
            }

            videoResponse = (VideoResponseMessage) new JsonMapper().fromJson(VideoResponseMessage.class, responseString);

            return true;
        } catch (Exception ex) {
            // Encoding, network and parse errors all end as false, with videoResponse unchanged.
            return false;
        }
    }

    @Override
    public final void onPostExecute(Boolean success) {
        super.onPostExecute(success);
        if (callback != null) {
            callback.onTaskDone(success, videoResponse, false);
        }
    }
}
