package model;

import java.util.Date;

/**
 * A click on an offer, as the wall host lists it.
 */
public final class OfferClick {
    public long offerId;
    public String offerName;
    public String status;
    /**
     * A java.util.Date, unlike the String dates of claims and clicks.
     */
    public Date date;
    public double amount;
    public String secToken;
}
