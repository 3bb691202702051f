package model;

/**
 * The answer to a missing-points claim; status "OK" when it was taken.
 */
public final class ClaimResult {
    /**
     * Null when the reply has no status. Any value other than "OK" means the claim was not taken.
     */
    public String status;
}
