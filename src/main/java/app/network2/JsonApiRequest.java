package app.network2;

import app.http.BaseRequest;
import app.http.ItemSelectionListener;
import app.http.ParseFailure;
import app.http.RawResponse;
import app.http.RetryConfig;
import app.http.SelectionEvent;
import app.httputil.HeaderParser;
import app.ui2.UserPrefs;

import com.velvobex.vollyrestapi.AppController;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * POST or GET request whose JSON object reply goes to the listener, with an app version header on
 * every call.
 */
public final class JsonApiRequest extends BaseRequest {
  public JsonApiRequest(int method, String url, HashMap<String, String> params,
                        ItemSelectionListener.ItemCallback<JSONObject> listener,
                        ItemSelectionListener.SelectionCallback errorListener, boolean sessionData) {
    super(method, url, errorListener);
    // 30 second timeout, zero retries, backoff multiplier 1.
    retryPolicy = new RetryConfig(1.0F, 30000, 0);
    this.responseListener = listener;
    // The caller's params map is changed in place, adding username and token; the token may be
    // null if none is stored.
    if (sessionData) {
      params.put("username", UserPrefs.getInstance().getUsername());
      params.put("token", UserPrefs.getInstance().prefs.getString("token", null));
    }
    this.params = params;
    headers = new HashMap<>();
    // Uses string concatenation so numeric versions turn into text.
    headers.put("appVersion", "" + AppController.getInstance().appVersion);
  }

  @Override
  public final ItemSelectionListener<JSONObject> parseNetworkResponse(RawResponse sr) {
    try {
      // The body is decoded using the charset from the response headers before JSON parsing.
      String jsonString =
          new String(sr.data, HeaderParser.parseCharset(sr.headers));
      return new ItemSelectionListener<>(new JSONObject(jsonString),
          HeaderParser.cacheEntryOf(sr));
    } catch (UnsupportedEncodingException | JSONException e) {
      // A bad charset or bad JSON turns into a parse failure instead of throwing.
      return new ItemSelectionListener<>(new ParseFailure(e));
    }
  }

  @Override
  public final void deliverResponse(Object response) {
    responseListener.onResponse((JSONObject) response);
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
  public final SelectionEvent processError(SelectionEvent error) {
    // Errors are passed on as they are.
    return error;
  }

  public final ItemSelectionListener.ItemCallback<JSONObject> responseListener;
  public final Map<String, String> params;
  public final HashMap<String, String> headers;
}
