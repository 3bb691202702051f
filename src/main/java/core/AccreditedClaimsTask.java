/*
 * SupportItemsTask variant for accredited claims. It gives the base class an empty AccreditedClaim
 * array and, as its request, the SDK api's accreditedClaims call with the passed parameters.
 */
package core;

import java.util.HashMap;

import app.ixtarel.ui.IxtarelSdk;
import model.AccreditedClaim;
import retrofit2.Call;
import service.ResponseCallback;

/**
 * Loads the user's credited missing-points claims.
 */
public final class AccreditedClaimsTask extends SupportItemsTask<AccreditedClaim> {

    public AccreditedClaimsTask(IxtarelSdk sdk, ResponseCallback<AccreditedClaim[]> callback) {
        super(sdk, callback, new AccreditedClaim[0]);
    }

    @Override
    Call<AccreditedClaim[]> request(HashMap<String, String> params) {
        return sdk.api.accreditedClaims(params);
    }
}
