/*
 * Loads a user's profile details over HTTPS and reduces them to an ADProfileResponse. The response
 * holds the currency name and visibility, an optional customization and a profile-surveys flag.
 * The result reaches the callback through the Handler: onSuccess with status 200 and the response;
 * onFailure with the status for any other code; onFailure(0, "") for any exception, including
 * missing or mistyped JSON fields.
 */
package obroro.sdk.request;

import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.adscendmedia.sdk.rest.response.ADProfileResponse;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.MalformedJsonException;

import java.io.IOException;
import java.io.StringReader;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import app.network.ResponseCallback;
import util.NameUtils;

public final class FetchProfileTask implements Runnable {
    public final ObroroClient api;
    /**
     * May be null; every posted runnable checks it before calling it.
     */
    public final ResponseCallback callback;
    public final Handler handler;
    public final String publisherId;
    public final String userId;

    @Override
    public final void run() {
        HttpsURLConnection connection = null;
        try {
            Uri.Builder builder = new Uri.Builder();
            // userId is the segment after profile, and deviceType is sent as 1 on every request.
            builder.scheme("https").authority("adscendmedia.com").appendPath("adwall").appendPath("api")
                    .appendPath("v1.1").appendPath("publisher").appendPath(this.publisherId).appendPath("profile")
                    .appendPath(userId).appendPath("details.json").appendQueryParameter("deviceType", "1");
            String url = builder.build().toString();
            Log.d(this.api.logTag, "fetchProfile " + url);
            connection = (HttpsURLConnection) new URL(url).openConnection();
            // The first network exchange happens here, and any failure throws into the outer
            // catch.
            final int responseCode = connection.getResponseCode();
            Log.d(this.api.logTag, "fetchProfile response code: " + responseCode);
            if (responseCode == 200) {
                String responseStr = NameUtils.readStream(connection.getInputStream());
                Log.d(this.api.logTag, responseStr);
                Gson gson = new Gson();
                StringReader reader = new StringReader(responseStr);
                JsonElement root;
                try {
                    JsonReader jsonReader = new JsonReader(reader);
                    root = JsonParser.parseReader(jsonReader);
                    // As in the other tasks, content after the root value fails parsing unless the
                    // root is JSON null.
                    if (!(root instanceof JsonNull) && jsonReader.peek() != JsonToken.END_DOCUMENT) {
                        throw new JsonSyntaxException("Did not consume the entire document.");
                    }
                } catch (MalformedJsonException e) {
                    throw new JsonSyntaxException(e);
                } catch (IOException e) {
                    throw new JsonIOException(e);
                } catch (NumberFormatException e) {
                    throw new JsonSyntaxException(e);
                }
                // A root that is not an object throws IllegalStateException, which is reported as
                // onFailure(0, "").
                JsonObject jsonObject = root.getAsJsonObject();
                // Filled on this worker thread and only read afterwards by the posted runnable.
                final ADProfileResponse profileResponse = new ADProfileResponse();
                JsonElement profile = jsonObject.get("profile");
                // Walks profile.settings.currency. If any level is missing, get returns null and
                // the next call throws NullPointerException, which ends in onFailure(0, "").
                JsonElement currency = profile.getAsJsonObject().get("settings").getAsJsonObject().get("currency");
                JsonElement settings = profile.getAsJsonObject().get("settings");
                JsonElement jsonElement = profile.getAsJsonObject().get("settings").getAsJsonObject().get("customization");
                // customization may arrive as an array or as another value. An empty array or JSON
                // null leaves the field unset; a non-empty array or any other value is handed to
                // Gson as a Customization.
                if (jsonElement instanceof JsonArray) {
                    if (((JsonArray) jsonElement).size() != 0) {
                        profileResponse.customization = gson.fromJson(jsonElement, ADProfileResponse.Customization.class);
                    }
                } else if (!(jsonElement instanceof JsonNull)) {
                    profileResponse.customization = gson.fromJson(jsonElement, ADProfileResponse.Customization.class);
                }
                // Both currency fields are required: a missing name or visible key throws, and the
                // whole request reports failure.
                profileResponse.currencyName = currency.getAsJsonObject().get("name").getAsString();
                profileResponse.showCurrency = currency.getAsJsonObject().get("visible").getAsBoolean();
                // The flag is false when profile_surveys is JSON null or 0, and true for any other
                // number. A missing key passes the first test and then throws NullPointerException
                // in the second.
                if (settings.getAsJsonObject().get("profile_surveys") instanceof JsonNull || settings.getAsJsonObject().get("profile_surveys").getAsInt() == 0) {
                    profileResponse.isProfileSurveys = false;
                } else {
                    profileResponse.isProfileSurveys = true;
                }
                this.handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        if (callback != null) {
                            callback.onSuccess(responseCode, profileResponse);
                        }
                    }
                });
            } else {
                Log.d(this.api.logTag, "Failure in Connecting to Server");
                this.handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        if (callback != null) {
                            callback.onFailure(responseCode, "Failure in Connecting to Server");
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.handler.post(new Runnable() {
                @Override
                public final void run() {
                    if (callback != null) {
                        callback.onFailure(0, "");
                    }
                }
            });
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public FetchProfileTask(ObroroClient api, String publisherId, String userId, Handler handler, ResponseCallback callback) {
        this.api = api;
        this.publisherId = publisherId;
        this.userId = userId;
        this.handler = handler;
        this.callback = callback;
    }
}
