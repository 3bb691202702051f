// Stand-in for the survey SDK's transaction model (not on any registry): one entry of the host's
// "transactions" list, read by Gson; an open offer has a click id.
package com.adscendmedia.sdk.rest.model;

public class Transaction {
    public String transactionId;
    /** 0 until the user has been told of the transaction. */
    public int notification;
    public String offerId;
    public String offerName;
    public String description;
    public String currencyAdjustment;
    /** "yyyy-MM-dd HH:mm:ss". */
    public String timestamp;
    public String clickId;
    /** Hours since the offer was clicked. */
    public int hours;

    public String getCurrencyAdjustment() {
        return currencyAdjustment;
    }

    public String getOfferName() {
        return offerName;
    }

    public String getDescription() {
        return description;
    }
}
