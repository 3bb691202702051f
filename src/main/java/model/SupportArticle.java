package model;

import com.google.gson.annotations.SerializedName;

/**
 * A missing-points claim whose points were credited.
 */
public final class SupportArticle {
    @SerializedName("offer_name")
    public String offerName;
    public double points;
    public String date;
}
