package support;

import model.SupportArticle;

/**
 * The user's credited missing-points claims on the support screen.
 */
public final class AccreditedClaimsAdapter extends ClaimsAdapter {
    public AccreditedClaimsAdapter(SupportArticle[] claims) {
        super(claims);
    }
}
