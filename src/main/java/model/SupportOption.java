package model;

import com.google.gson.annotations.SerializedName;

/**
 * A missing-points claim still waiting for an answer.
 */
public final class SupportOption {
    @SerializedName("offer_name")
    public String offerName;
    public double points;
    public String date;
}
