/*
 * Volley request that sends form parameters with an app-version header and delivers the reply as a
 * JSONObject. The constructor fixes the retry policy, optionally adds session credentials to the
 * parameters, and builds the headers. Volley then calls getHeaders and getParams when sending. It
 * calls parseNetworkResponse on a network thread, and afterwards deliverResponse with the parsed
 * object.
 */
package app.network2;

import app.ui2.UserPrefs;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import com.velvobex.vollyrestapi.AppController;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonApiRequest extends Request<JSONObject> {
  public JsonApiRequest(int method, String url, HashMap<String, String> params,
                        Response.Listener<JSONObject> listener,
                        Response.ErrorListener errorListener, boolean sessionData) {
    super(method, url, errorListener);
    // The 30 s timeout with zero retries means a slow or failed call errors once and is not sent
    // again.
    setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    this.responseListener = listener;
    // This writes into the caller's map, so the username and token stay in that map afterwards.
    // The token is null when none is stored.
    if (sessionData) {
      params.put("username", UserPrefs.getInstance().getUsername());
      params.put("token", UserPrefs.getInstance().prefs.getString("token", null));
    }
    this.params = params;
    headers = new HashMap<>();
    // Set once here, so every send of this request carries the same appVersion header.
    headers.put("appVersion", "" + AppController.getInstance().appVersionCode);
  }

  @Override
  public final Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
    try {
      // The charset comes from the Content-Type header, and Volley's default is used when that
      // header has none.
      String jsonString =
          new String(response.data, HttpHeaderParser.parseCharset(response.headers));
      return Response.success(new JSONObject(jsonString),
          HttpHeaderParser.parseCacheHeaders(response));
    } catch (UnsupportedEncodingException | JSONException e) {
      return Response.error(new ParseError(e));
    }
  }

  @Override
  public final void deliverResponse(JSONObject response) {
    responseListener.onResponse(response);
  }

  @Override
  public final Map<String, String> getHeaders() {
    return headers;
  }

  @Override
  public final Map<String, String> getParams() {
    return params;
  }

  @Override
  public final VolleyError parseNetworkError(VolleyError error) {
    return error;
  }

  public final Response.Listener<JSONObject> responseListener;
  public final Map<String, String> params;
  public final HashMap<String, String> headers;
}
