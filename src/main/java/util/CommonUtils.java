package util;

import org.json.JSONException;
import org.json.JSONObject;

public final class CommonUtils {

    /** The "status" of a JSON answer; an answer without one throws. */
    public static String parseStatus(String response) throws JSONException {
        // Throws JSONException when the text is not a JSON object or has no "status".
        return new JSONObject(response).getString("status");
    }
}
