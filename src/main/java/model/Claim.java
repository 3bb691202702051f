package model;

import com.google.gson.annotations.SerializedName;

/**
 * A missing-points claim: its offer, points and date.
 */
public class Claim {
    /**
     * The JSON key is offer_name. points and date map by their field names.
     */
    @SerializedName("offer_name")
    public String offerName;
    public double points;
    public String date;
}
