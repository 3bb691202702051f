package source;

/**
 * Where a click came from; survey clicks can't be reported as missing.
 */
public enum OfferSource {
    /**
     * OFFERS clicks are the only ones a missing-points claim may be made for.
     */
    OFFERS,
    SURVEYS
}
