package support;

import model.PendingClaim;

/**
 * The user's pending missing-points claims on the support screen.
 */
public final class PendingClaimsAdapter extends ClaimsAdapter {
    /**
     * Fixes only the claim type; layout and binding come from ClaimsAdapter.
     */
    public PendingClaimsAdapter(PendingClaim[] claims) {
        super(claims);
    }
}
