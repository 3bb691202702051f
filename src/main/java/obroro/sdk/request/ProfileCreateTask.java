/*
 * Creates a user profile by POSTing the shared Profile as JSON, and reports the outcome to the
 * callback on the handler's thread. run builds the URL from the static ObroroClient.userId and
 * profileId, writes the profile JSON as UTF-8, then reads the status. For statuses of 400 and
 * above it scans the error body for known server phrases and maps them to one of two user-facing
 * messages. 201 is success; every other status is a failure carrying that message, which stays
 * empty when nothing matched, and exceptions become onFailure(0, "").
 */
package obroro.sdk.request;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

import app.network.ResponseCallback;

/**
 * The branches that post a received status call the callback without a null check, so a callback
 * must be supplied; only the exception path tolerates null.
 */
public final class ProfileCreateTask implements Runnable {
    public final ObroroClient client;
    public final String publisherId;
    public final String accountId;
    public final Context context;
    public final Handler handler;
    public final ResponseCallback callback;

    public ProfileCreateTask(ObroroClient client, String publisherId, String accountId, Context context, Handler handler, ResponseCallback callback) {
        this.client = client;
        this.publisherId = publisherId;
        this.accountId = accountId;
        this.context = context;
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public final void run() {
        try {
            Uri.Builder builder = new Uri.Builder();
            // profileId and ".json" form one segment, e.g. "abc" gives ".../abc.json"; Java string
            // concatenation turns a null profileId into "null.json".
            builder
                    .scheme("https")
                    .authority("adscendmedia.com")
                    .appendPath("v1")
                    .appendPath("publisher").appendPath(publisherId)
                    .appendPath("user-profile").appendPath(ObroroClient.userId)
                    .appendPath(accountId).appendPath(ObroroClient.profileId + ".json")
            ;
            String urlString = builder.build().toString();
            Log.d("getSurveys_create", "getSurveys " + urlString);
            Log.d(client.logTag, "createUserProfile " + urlString);
            URL url = new URL(urlString);
            HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
            // The header, method and flags must all be set before connect(); the connection
            // rejects changes after that.
            client.applyUserAgent(context, urlConnection);
            urlConnection.setDoInput(true);
            urlConnection.setDoOutput(true);
            urlConnection.setRequestMethod("POST");
            urlConnection.setRequestProperty("Content-Type", "application/json");
            urlConnection.setUseCaches(false);
            urlConnection.connect();
            // Serialises the profile at send time, after connect() has opened the socket and
            // before the body is written.
            JSONObject obj = ObroroClient.getProfile().getProfileJSON(context);
            DataOutputStream output = new DataOutputStream(urlConnection.getOutputStream());
            // Encoded as UTF-8 to match the JSON Content-Type; only raw bytes are written, so
            // DataOutputStream adds no framing.
            output.write(obj.toString().getBytes("UTF-8"));
            output.flush();
            output.close();

            // The first response call waits for the server's reply; the later status calls return
            // the stored value without another request.
            urlConnection.getResponseMessage();

            final int responseCode = urlConnection.getResponseCode();

            Log.d(client.logTag, "createUserProfile " + responseCode + " " +urlConnection.getResponseMessage());

            String errorMessage = "";

            // Map known server errors to user-facing messages
            if (responseCode >= 400){
                // getErrorStream holds the body of an error response; if it is null or reading
                // fails, the exception is logged and errorMessage stays empty.
                try {
                    BufferedReader br = new BufferedReader(
                            new InputStreamReader(urlConnection.getErrorStream()));
                    StringBuffer result = new StringBuffer();
                    String line;
                    while ((line = br.readLine()) != null) {
                        result.append(line);
                    }
                    br.close();

                    String responseBody = result.toString();

                    // Matching is by substring on the raw body, so any one of these validation
                    // phrases gives the generic profile-information message, and a change in the
                    // server's wording leaves the message empty.
                    if(responseBody.contains("The first name may only contain letters.")||
                       responseBody.contains("The last name may only contain letters.") ||
                       responseBody.contains("The last name must be at least 2 characters.") ||
                       responseBody.contains("The last name must be at least 2 characters.") ||
                       responseBody.contains("The city format is invalid.") ||
                       responseBody.contains("The state format is invalid.") ||
                       responseBody.contains("The country may only contain letters.") ||
                       responseBody.contains("The country must be 2 characters.") ||
                             responseBody.contains("The target system selected field is required.")){
                        errorMessage = "There was a problem with the profile information you submitted. Please make sure you are using valid name and address information. Credits will not be given to users who provide false information.";

                    }
                    else if (responseBody.contains("There is already an account with this address. Please log in with that account.") ||responseBody.contains("email_exists")|| responseBody.contains("profile_exists")){
                        errorMessage ="Sorry but it looks like this person already has a profile. Please import your profile instead to take surveys";
                    }

                }catch (Exception ex){
                    Log.d("createUserProfile", String.valueOf(ex));

                }

            }
            // Final copy so the posted Runnables can capture it.
            final String _errorMessage = errorMessage;

            // 201 Created is the only success; e.g. a 200 falls to the last branch and is reported
            // as a failure.
            if (urlConnection.getResponseCode() == 201) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(client.logTag, "Profile successfully created");
                        callback.onSuccess(responseCode, new Object());
                    }
                });
            } else if (urlConnection.getResponseCode() == 409){
                Log.d(client.logTag, "Profile or email already exists");

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(responseCode, _errorMessage);
                    }
                });
            }else if (urlConnection.getResponseCode() == 400){

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(responseCode, _errorMessage);
                        }
                    });
                }

            else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(client.logTag, "Profile creation failed");
                        callback.onFailure(responseCode, _errorMessage);
                    }
                });
            }


        } catch (Exception e) {
            // Covers URL, connection, write and JSON-building errors alike, reporting status 0
            // with an empty message.
            e.printStackTrace();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onFailure(0, "");
                    }
                }
            });
        }
    }

}
