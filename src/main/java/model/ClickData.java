package model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One of the user's offer clicks, as the support list shows it and a missing-points claim sends it.
 */
public final class ClickData implements Serializable {
    /**
     * Sent as click_id when a missing-points claim is posted.
     */
    public String id;
    @SerializedName("offer_name")
    public String offerName;
    public double points;
    public String date;
}
