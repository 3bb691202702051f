package support;

import model.AccreditedClaim;

/**
 * The user's credited missing-points claims on the support screen.
 */
public final class AccreditedClaimsAdapter extends ClaimsAdapter {
    /**
     * Fixes only the claim type; layout and binding come from ClaimsAdapter.
     */
    public AccreditedClaimsAdapter(AccreditedClaim[] claims) {
        super(claims);
    }
}
