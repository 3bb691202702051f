package support;

import model.SupportOption;

/**
 * The user's pending missing-points claims on the support screen.
 */
public final class PendingClaimsAdapter extends ClaimsAdapter {
    public PendingClaimsAdapter(SupportOption[] claims) {
        super(claims);
    }
}
