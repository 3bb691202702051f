// Stand-in for the survey SDK's transaction model (not on any registry): one entry of the host's
// "transactions" list, read by Gson.
package com.adscendmedia.sdk.rest.model;

public class Transaction {
    public String transactionId;
    /** 0 until the user has been told of the transaction. */
    public int notification;
    public String offerName;
    public String currencyAdjustment;

    public String getCurrencyAdjustment() {
        return currencyAdjustment;
    }

    public String getOfferName() {
        return offerName;
    }
}
