package core;

import java.util.HashMap;

import app.ixtarel.ui.IxtarelSdk;
import model.SupportOption;
import retrofit2.Call;
import service.ResponseCallback;

/**
 * Loads the user's pending missing-points claims.
 */
public final class SupportOptionsTask extends SupportItemsTask<SupportOption> {

    public SupportOptionsTask(IxtarelSdk sdk, ResponseCallback<SupportOption[]> callback) {
        super(sdk, callback, new SupportOption[0]);
    }

    @Override
    Call<SupportOption[]> request(HashMap<String, String> params) {
        return sdk.api.pendingClaims(params);
    }
}
