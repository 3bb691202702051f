package core;

import java.util.HashMap;

import app.ixtarel.ui.IxtarelSdk;
import model.SupportArticle;
import retrofit2.Call;
import service.ResponseCallback;

/**
 * Loads the user's credited missing-points claims.
 */
public final class SupportEntriesTask extends SupportItemsTask<SupportArticle> {

    public SupportEntriesTask(IxtarelSdk sdk, ResponseCallback<SupportArticle[]> callback) {
        super(sdk, callback, new SupportArticle[0]);
    }

    @Override
    Call<SupportArticle[]> request(HashMap<String, String> params) {
        return sdk.api.accreditedClaims(params);
    }
}
