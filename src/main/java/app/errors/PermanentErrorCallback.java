package app.errors;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Ignores request errors: the request is simply sent again on the next occasion.
 */
public final class PermanentErrorCallback implements Response.ErrorListener {
    /**
     * Errors are dropped silently, and the caller gets no reply at all.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
