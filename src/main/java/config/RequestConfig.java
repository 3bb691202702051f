package config;

import android.text.TextUtils;

import error.SdkException;
import wall.WallType;

/**
 * The wall host's addresses and the credential check that runs before each request.
 */
public final class RequestConfig {
    public static final String HOST = "https://veldavex.com/api/";

    /**
     * Checks the secret key, then the app ID, then the user ID. The first one that is null or
     * empty throws, always with code 3, so only the message tells the three apart.
     */
    public static void validateCredentials(String secretKey, String appId, String userId) throws SdkException {
        if (TextUtils.isEmpty(secretKey)) {
            throw new SdkException("Secret key is missing. Please set it before opening the wall.", 3);
        }
        if (TextUtils.isEmpty(appId)) {
            throw new SdkException("App ID is missing. Please set it before opening the wall.", 3);
        }
        if (TextUtils.isEmpty(userId)) {
            throw new SdkException("User ID is missing. Please set it before opening the wall.", 3);
        }
    }

    /** Feedback goes to the address of the wall kind it is about, by monetization tool number. */
    public static String getFeedbackUrl(WallType placement) {
        // Ordinal plus one, so the first WallType constant maps to "feedback/1". Reordering the
        // enum changes every feedback address.
        return HOST + "feedback/" + (placement.ordinal() + 1);
    }

    public static String getTicketUrl() {
        return HOST + "submit_ticket";
    }
}
