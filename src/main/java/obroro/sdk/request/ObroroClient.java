/*
 * Singleton client that keeps the session's identifiers in static fields and starts network work
 * on new threads. submitTicket gives a TicketSubmitTask a main-looper Handler and runs it on a
 * fresh thread. fetchSurveys does the same with an inline Runnable that requests a survey list,
 * parses it with Gson and posts a list or a failure back to the main thread. The static userId is
 * read when the survey URL is built, so it must be set before fetchSurveys runs. ProfileCreateTask
 * reads userId and profileId from here, and TicketSubmitTask reads profileId.
 */
package obroro.sdk.request;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.adscendmedia.sdk.rest.model.Profile;
import com.adscendmedia.sdk.rest.model.Survey;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonNull;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.MalformedJsonException;

import java.io.IOException;
import java.io.StringReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.HttpsURLConnection;

import app.network.ResponseCallback;
import app.offer.SupportTicket;
import util.NameUtils;

public final class ObroroClient extends SdkBase {

    /**
     * Static so tasks can read the current session's values without having them passed in.
     */
    public static ObroroClient instance;
    public static Profile profile;
    /**
     * Read by SdkBase.applyUserAgent to choose the platform part of the User-Agent.
     */
    public static boolean unityMode;
    public static String userId;
    public static String profileId;
    public static String deviceId;
    public static String sdkToken;
    public static String apiKey;

    /**
     * Lazily creates the client on the first call and returns that same instance afterwards.
     */
    public static ObroroClient getInstance() {
        if (instance == null) {
            instance = new ObroroClient();
        }
        return instance;
    }

    /**
     * Lazily creates an empty Profile; ProfileCreateTask serialises it at send time, so whatever
     * is set on it before that task runs is what gets posted.
     */
    public static Profile getProfile() {
        if (profile == null) {
            profile = new Profile();
        }
        return profile;
    }

    public final void submitTicket(SupportTicket ticket, String publisherId, String profileId, ResponseCallback callback) {
        // Bound to the main looper, so the task's callback runs on the UI thread whichever thread
        // calls submitTicket; the call itself returns at once.
        Handler handler = new Handler(Looper.getMainLooper());
        Thread thread = new Thread(new TicketSubmitTask(this, publisherId, profileId, ticket, handler, callback));
        thread.start();
    }

    /**
     * Fetches surveys in the background and posts the result to the main thread. Each entry in
     * queryParams becomes one query parameter.
     */
    public final void fetchSurveys(final Context context,
                             final String publisherId,
                             final String accountId,
                             final String sessionId,
                             final Hashtable<String, String> queryParams,
                             final ResponseCallback callback)
    {

        // Created on the calling thread but tied to the main looper, so results reach the main
        // thread even when fetchSurveys is called from a background thread.
        final Handler mainHandler = new Handler(Looper.getMainLooper());

        Thread workerThread = new Thread(new Runnable() {

            @Override
            public void run() {
                HttpsURLConnection urlConnection = null;
                try {
                    Uri.Builder builder = new Uri.Builder();
                    // The path is
                    // /v1/publisher/{publisherId}/user-profile/{userId}/{accountId}/{sessionId}/surveys.json,
                    // with userId taken from the static field rather than a parameter.
                    builder
                            .scheme("https")
                            .authority("adscendmedia.com")
                            .appendPath("v1")
                            .appendPath("publisher").appendPath(publisherId)
                            .appendPath("user-profile").appendPath(userId)
                            .appendPath(accountId).appendPath(sessionId)
                            .appendPath("surveys.json")
                    ;

                    // One query parameter per entry, in the Hashtable's iteration order, which is
                    // not insertion order; e.g. {age=30} adds "?age=30". A null map throws here
                    // and ends in onFailure(0, "").
                    for (String key: queryParams.keySet()) {
                        builder.appendQueryParameter(key, queryParams.get(key));
                    }

                    String urlString = builder.build().toString();
                    Log.d(logTag, "getSurveys " + urlString);
                    Log.d("getSurveys_create", "getSurveys " + urlString);
                    URL url = new URL(urlString);
                    urlConnection = (HttpsURLConnection) url.openConnection();
                    // Only changes java.util.logging output for the connection's class name; the
                    // request itself is unaffected.
                    Logger.getLogger(urlConnection.getClass().toString()).setLevel(Level.ALL);
                    applyUserAgent(context, urlConnection);
                    // Sends the request, so the User-Agent has to be applied before this line.
                    final int responseCode = urlConnection.getResponseCode();

                    final String responseMessage = urlConnection.getResponseMessage();



                    String responseString = "";
                    // The body is read before branching; on error statuses getInputStream throws,
                    // and the empty fallback lets the status still reach the branches below.
                    try {
                        responseString = NameUtils.readStream(urlConnection.getInputStream());
                    } catch (Exception ex) {
                        responseString = "";
                    }
                    Log.d("Response_message", "getSurveys response code: " + responseMessage);

                    Log.d(logTag, "getSurveys response code: " + responseCode);

                    String logMessage;
                    if (responseCode == 200) {
                        Log.d(logTag, responseString);
                        final Gson gson = new Gson();
                        StringReader stringReader = new StringReader(responseString);
                        JsonElement responseRoot;
                        // Parse the whole body and reject trailing content
                        try {
                            JsonReader jsonReader = new JsonReader(stringReader);
                            responseRoot = JsonParser.parseReader(jsonReader);
                            // A root other than JsonNull with tokens left after it is rejected, so
                            // a body like "{} {}" fails rather than yielding the first object.
                            if (!(responseRoot instanceof JsonNull) && jsonReader.peek() != JsonToken.END_DOCUMENT) {
                                throw new JsonSyntaxException("Did not consume the entire document.");
                            }
                        } catch (MalformedJsonException ex) {
                            throw new JsonSyntaxException(ex);
                        } catch (IOException ex) {
                            throw new JsonIOException(ex);
                        } catch (NumberFormatException ex) {
                            throw new JsonSyntaxException(ex);
                        }
                        // The cast and the "surveys" lookup expect an object holding an array; a
                        // missing key leaves null, and size() then throws into the outer catch as
                        // onFailure(0, "").
                        JsonArray arraySurveys = (JsonArray) responseRoot.getAsJsonObject().get("surveys");
                        Log.d(logTag, String.valueOf(arraySurveys.size()) + " Surveys Received with Status Code: " + responseCode);
                        Log.d("Response_string", String.valueOf(arraySurveys.size()) + " Surveys Received with Status Code: " + responseString);

                        final List<Survey> surveys = new ArrayList<>();
                        // One Survey per array element, kept in server order.
                        for (JsonElement surveyElements : arraySurveys) {
                            surveys.add(gson.fromJson(surveyElements, Survey.class));
                        }

                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                     callback.onSuccess(responseCode, surveys);
                                }
                            }
                        });
                    } else if (responseCode == 204) {
                        final List<Survey> surveys = new ArrayList<>();

                        mainHandler
                                .post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (callback != null) {
                                            callback.onSuccess(responseCode, surveys);
                                        }
                                    }
                                });
                    } else if (responseCode == 404) {
                        final List<Survey> surveys = new ArrayList<>();

                        mainHandler
                                .post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (callback != null) {
                                            callback.onSuccess(responseCode, surveys);
                                        }
                                    }
                                });
                    } else {
                        // Any other status, e.g. 500, fails with its real code; the message is
                        // copied to a final local so the anonymous Runnable can capture it.
                        logMessage = "Failure in Connecting to Server";
                        Log.d(logTag, logMessage);
                        final String _logMessage = logMessage;

                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onFailure(responseCode, _logMessage);
                                }
                            }
                        });
                    }

                } catch (Exception e) {
                    // Exceptions from URL building, I/O or parsing all become status 0 with an
                    // empty message.
                    e.printStackTrace();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onFailure(0, "");
                            }
                        }
                    });
                } finally {
                    // Runs after the result has been posted but possibly before it is delivered;
                    // the callback only receives parsed data, so it doesn't need the connection.
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                }
            }
        });

        // Starts the request and returns at once; results arrive only through the callback.
        workerThread.start();
    }
}
