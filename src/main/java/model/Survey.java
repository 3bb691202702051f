package model;

import com.google.gson.annotations.SerializedName;

/**
 * One survey of a provider.
 */
public final class Survey {
    @SerializedName("completed_count")
    public int completedCount;
    @SerializedName("reward_score")
    public int rewardScore;
    /**
     * A float amount in the unit named by currency.
     */
    public float reward;
    public String currency;
    /** Minutes the survey takes. */
    public int duration;
    public String url;
}
