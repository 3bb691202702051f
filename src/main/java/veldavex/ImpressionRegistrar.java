/*
 * Records an impression. registerImpression takes credentials from the Session singleton for
 * SDK_WALL only and validates them. It builds the register_impression URL, stores the wall type in
 * placement, and runs RegisterImpressionTask. The task fetches the URL in the background and
 * returns the body, or the string "error" when a caught failure occurs.
 */
package veldavex;

import android.net.Uri;
import android.os.AsyncTask;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;

import app.session.Session;
import config.RequestConfig;
import core.ErrorReporter;
import error.SdkException;
import wall.WallType;

public final class ImpressionRegistrar {
    /**
     * Each registerImpression call overwrites this before starting its task; the task reads it
     * from the outer registrar when reporting a JSON failure.
     */
    public WallType placement;

    public final void registerImpression(ImpressionCallbackAdapter callback, WallType wallType) throws SdkException {
        Session session = Session.getInstance();
        String secretKey = null;
        String appId;
        String userId;
        // Only SDK_WALL reads credentials from Session; every other wall type sends null user id,
        // app id and secret key, and validateCredentials decides whether that passes.
        if(wallType == WallType.SDK_WALL) {
            secretKey = session.secretKey;
            appId = session.appId;
            userId = session.userId;
        } else {
            userId = null;
            appId = null;
        }
        // If validation throws, placement is left unchanged and no task starts.
        RequestConfig.validateCredentials(secretKey, appId, userId);
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("https")
                .authority("veldavex.com")
                .appendPath("api")
                .appendPath("register_impression")
                .appendQueryParameter("USER_ID", userId)
                .appendQueryParameter("secretkey", secretKey)
                .appendQueryParameter("appid", appId);
        String requestUrl = builder.build().toString();
        // Set before execute so the background thread sees this wall type.
        ImpressionRegistrar.this.placement = wallType;
        new RegisterImpressionTask(callback).execute(new String[]{requestUrl});
    }

    public final class RegisterImpressionTask extends AsyncTask {
        public String url;
        public String response;
        public ImpressionCallback callback;

        @Override
        public final Object doInBackground(Object[] params) {
            String[] urls = (String[]) params;
            // Sentinel returned for every caught failure; a successful fetch returns the body
            // instead.
            String result = "error";
            Exception error;
            try {
                this.url = urls[0];
                String body = BaseRequest.fetch(url);
                response = body;
                return body;
            } catch (final UnknownHostException e) {
                error = e;
            } catch (final SocketTimeoutException e) {
                error = e;
            }  catch (JSONException e) {
                // Reports the URL and whatever body was read, which may be null, under the
                // registrar's current placement.
                ErrorReporter.getInstance().report(ImpressionRegistrar.this.placement, url, response);
            }  catch (SdkException e) {
                error = e;
            } catch (Exception e) {
            }
            return result;
        }

        @Override
        public final void onPostExecute(Object result) {
            ((String) result).equals("error");
            this.callback.getClass();
        }

        public RegisterImpressionTask(ImpressionCallbackAdapter impressionCallback) {
            // The adapter is stored through its ImpressionCallback interface.
            this.callback = impressionCallback;
        }
    }

    public interface ImpressionCallback {
    }
}
