/*
 * Fetches pending claims in the background through SupportItemsTask's flow, supplying only the
 * endpoint and the empty fallback.
 */
package core;

import java.util.HashMap;

import app.ixtarel.ui.IxtarelSdk;
import model.PendingClaim;
import retrofit2.Call;
import service.ResponseCallback;

/**
 * Loads the user's pending missing-points claims.
 */
public final class PendingClaimsTask extends SupportItemsTask<PendingClaim> {

    public PendingClaimsTask(IxtarelSdk sdk, ResponseCallback<PendingClaim[]> callback) {
        // An empty array, not null, reaches the callback when the request fails.
        super(sdk, callback, new PendingClaim[0]);
    }

    @Override
    Call<PendingClaim[]> request(HashMap<String, String> params) {
        return sdk.api.pendingClaims(params);
    }
}
