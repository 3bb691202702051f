/*
 * Starts app initialisation. requestInit validates the credentials, then builds the app_init URL
 * with them as query parameters. It runs AppInitTask, which fetches the body off the main thread
 * and turns it, or any failure, into an InitResult. On the main thread, onPostExecute updates the
 * InitState singleton only when the listener's wallType has ordinal 5: status 1 on success, 2 on
 * failure. Every failure becomes an SdkException with a code of 2 or 3 instead of escaping the
 * task.
 */
package veldavex;

import android.net.Uri;
import android.os.AsyncTask;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;

import org.json.JSONException;
import org.json.JSONObject;

import config.RequestConfig;
import core.ErrorReporter;
import core.InitListener;
import core.InitState;
import error.SdkException;
import wall.WallType;

public final class AppInitRequest extends BaseRequest {

    public static void requestInit(String appId, String secretKey, InitListener callback) throws SdkException {
        // Validation runs first; if it throws, no URL is built and no task starts.
        RequestConfig.validateCredentials(secretKey, appId, "test");
        Uri.Builder builder = new Uri.Builder();
        // Credentials travel as the secretkey and appid query parameters; platform and
        // monetization_tool are fixed values.
        builder.scheme("https").authority("veldavex.com").appendPath("api")
                .appendPath("app_init").appendQueryParameter("platform", "mobile")
                .appendQueryParameter("secretkey", secretKey)
                .appendQueryParameter("appid", appId)
                .appendQueryParameter("monetization_tool", String.valueOf(6));
        // Only one URL is passed, and doInBackground reads index 0 only.
        String requestUrl = builder.build().toString();
        (new AppInitRequest.AppInitTask(callback)).execute(new String[]{requestUrl});
    }

    public interface InitCallback {
    }

    public static final class AppInitTask extends AsyncTask {
        /**
         * Typed as InitCallback but always set from an InitListener, which onPostExecute casts
         * back to read wallType.
         */
        public InitCallback callback;
        public String url;
        /**
         * url and response are kept so a JSON failure report can include them; response stays null
         * if the fetch failed.
         */
        public String response;

        //Constructor
        public AppInitTask(InitListener callback) {
            this.callback = callback;
        }

        //Doinbackground
        @Override
        public final Object doInBackground(Object[] params) {
            String[] urls = (String[]) params;
            InitResult result;
            try {
                this.url = urls[0];
                String body = BaseRequest.fetch(this.url);
                this.response = body;
                // A body that is not JSON throws JSONException here and goes to the reporting
                // branch.
                JSONObject responseJSON = new JSONObject(body);

                //success or failure
                if (responseJSON.has("status") && responseJSON.getString("status").equals("Success")) {
                    String status = responseJSON.getString("status");
                    // The String constructor ignores its argument, so error stays null, and
                    // onPostExecute treats that as success.
                    result = new InitResult(status);
                } else {
                    // Any other status, or none, is a failure carrying error_desc. If error_desc
                    // is missing, getString throws JSONException and the result becomes the
                    // no-offers message instead.
                    SdkException error = new SdkException(responseJSON.getString("error_desc"), 3);
                    result = new InitResult(error);
                }
            } catch (final UnknownHostException e) {
                result = new InitResult(new SdkException("Connection failed. Please check your internet connection.", 3));
            } catch (final SocketTimeoutException e) {
                result = new InitResult(new SdkException("Connection closed due to timeout. Please check your internet connection.", 3));
            } catch (JSONException e) {
                // The failed URL and body are reported under WallType.SURVEYS whatever the
                // listener's wall type.
                ErrorReporter.getInstance().report(WallType.SURVEYS, url, response);
                result = new InitResult(new SdkException("Sorry, there are no offers for your location at the moment, try again later", 3));
            }  catch (SdkException e) {
                // An SdkException thrown by fetch is passed on unchanged, keeping its own message
                // and code.
                result = new InitResult(e);
            } catch (UnknownServiceException e) {
                // The network security policy refuses cleartext with UnknownServiceException; other
                // IO failures, such as an error status, are reported as failures below.
                result = new InitResult(new SdkException("Cleartext HTTP traffic not permitted. Please allow cleartext traffic.", 2));
            } catch (Exception e) {
                // Every other failure, including other IO errors, becomes the generic code-3
                // message.
                result = new InitResult(new SdkException("Sorry, something went wrong. We've been notified about this issue and we'll take a look at it shortly.", 3));
            }
            return result;
        }

        //Onpostexecute
        @Override
        public final void onPostExecute(Object taskResult) {
            // Never null: every path in doInBackground assigns a result.
            InitResult initResult = (InitResult) taskResult;
            Throwable error = initResult.error;
            if(error == null) {
                //Result of SUCCESS
                switch(((InitListener) this.callback).wallType.ordinal()) {
                    // Only the wall type with ordinal 5 updates InitState; every other wall type
                    // ignores the result.
                    case 5:
                        InitState.getInstance().updateStatus(1);
                        return;
                    default:
                        return;

                }
            } else {
                //Result of FAILURE
                switch(((InitListener) this.callback).wallType.ordinal()) {
                    case 5:
                        // For this message the status field is written directly, skipping
                        // updateStatus. All other errors go through updateStatus(2).
                        if(error.getMessage().contains("Wrong monetization tool")) {
                            InitState.getInstance().status = 2;
                        } else {
                            InitState state = InitState.getInstance();
                            state.updateStatus(2);
                        }
                        return;
                    default:
                        return;
                }
            }
        }

        //InitResult
        public final class InitResult {
            /**
             * Null means success; it is set only by the SdkException constructor.
             */
            public SdkException error;
            public InitResult(String success) {

            }
            public InitResult(SdkException error) {
                this.error = error;
            }
        }
    }
}
