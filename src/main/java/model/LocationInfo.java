package model;

import com.google.gson.annotations.SerializedName;

/**
 * Where the API sees the device: its external IP and the pattern of the postal codes there.
 */
public final class LocationInfo {
    /**
     * When this is absent there is nothing to cache, which is the case MissingIpException stands
     * for.
     */
    public String ip;
    @SerializedName("postal_code_regex")
    public String postalCodeRegex;
}
