package app.offers;

import java.util.ArrayList;
import java.util.Map;

/**
 * Receives the offers completed since the last check, one map of CurrencyAdjustment, OfferName and
 * TransactionID per offer, on the main thread.
 */
public interface CompletedOffersListener {
    void onOffersCompleted(ArrayList<Map<String, String>> completedOffers);

    /**
     * Carries no reason, so the listener cannot tell one failure from another.
     */
    void onFailure();
}
