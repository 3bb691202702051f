/*
 * Runs each HTTP request on a new background thread and hands the result back on the main thread
 * through a Handler bound to the main looper. loadBitmap fetches and decodes an image for a
 * BitmapCallback, and postData sends a POST and reports through a ResponseCallback. getInstance
 * lazily creates one shared client, and its inherited logTag tags the log lines.
 */
package app.network;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import obroro.sdk.request.SdkBase;
import util.NameUtils;

public final class NetworkClient extends SdkBase {
    public static NetworkClient instance;

    public static void loadBitmap(final String url, final BitmapCallback callback) {
        // Because the Handler is bound to the main looper, the posted callback runs on the UI
        // thread even though the request runs on the worker thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        // Each call starts its own thread, and the request cannot be cancelled once started.
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Declared outside the try so that the finally block can disconnect even when an
                // exception is thrown after the connection was opened.
                HttpURLConnection connection = null;
                try {
                    URL imageUrl = new URL(url);
                    connection = (HttpURLConnection) imageUrl.openConnection();
                    // getResponseCode sends the request. Any status other than 200, such as 201,
                    // posts nothing, and exceptions are only printed, so on failure the callback
                    // is never called.
                    if (connection.getResponseCode() == 200) {
                        // decodeStream returns null when the bytes are not a decodable image, and
                        // that null is still passed to the callback.
                        final Bitmap responseBitmap = BitmapFactory.decodeStream(connection.getInputStream(), null, new BitmapFactory.Options());
                        handler.post(new Runnable() {

                            @Override
                            public void run() {
                                callback.onBitmapLoaded(responseBitmap);
                            }

                        });
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    // Disconnecting is safe here because decoding has already read the whole
                    // stream before the callback was posted.
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }

        }).start();
    }

    /**
     * The first call creates the instance, and every later call returns that same object.
     */
    public static NetworkClient getInstance() {
        if (instance == null) {
            instance = new NetworkClient();
        }
        return instance;
    }


    /**
     * Sends a POST with no body, because nothing is written to the output stream. Exactly one of
     * onSuccess or onFailure is posted to the main thread.
     */
    public void postData(final String url, final ResponseCallback callback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL endpoint = new URL(url);
                    HttpURLConnection connection = (HttpURLConnection) endpoint.openConnection();
                    connection.setRequestMethod("POST");
                    Log.d(logTag, "makePOST " + url);
                    // The request goes out here, so a malformed URL or a network error throws
                    // before any status exists and ends up as onFailure with code 0.
                    final int responseCode = connection.getResponseCode();
                    Log.d(logTag, "makePOST " + responseCode);
                    // For an error status such as 404 or 500, getInputStream throws, so the catch
                    // reports code 0 rather than the real status. The else branch below only sees
                    // non-error statuses such as 202.
                    InputStream results = connection.getInputStream();
                    final String responseString = NameUtils.readStream(results);
                    Log.d(logTag, "responseString " + responseString);

                    // Only 200 and 201 count as success; any other 2xx status goes to onFailure.
                    if ((connection.getResponseCode() == HttpURLConnection.HTTP_OK) || connection.getResponseCode() == HttpURLConnection.HTTP_CREATED) {
                        handler.post(new Runnable() {

                            @Override
                            public void run() {
                                // The response body is only logged, and success carries a new
                                // placeholder Object instead of the body.
                                callback.onSuccess(responseCode, new Object());
                            }

                        });
                    } else {
                        handler.post(new Runnable() {

                            @Override
                            public void run() {
                                callback.onFailure(responseCode, "Post back fail");
                            }

                        });

                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    handler.post(new Runnable() {

                        @Override
                        public void run() {
                            callback.onFailure(0, "Failure in Connecting to Server");
                        }

                    });
                }
            }

        }).start();

    }

}
