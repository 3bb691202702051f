/*
 * SupportItemsTask variant for click data. It gives the base class an empty ClickData array and
 * uses the SDK api's clicks call as its request.
 */
package core;

import java.util.HashMap;

import app.ixtarel.ui.IxtarelSdk;
import model.ClickData;
import retrofit2.Call;
import service.ResponseCallback;

/**
 * Loads the user's offer clicks.
 */
public final class ClicksTask extends SupportItemsTask<ClickData> {

    public ClicksTask(IxtarelSdk sdk, ResponseCallback<ClickData[]> callback) {
        super(sdk, callback, new ClickData[0]);
    }

    @Override
    Call<ClickData[]> request(HashMap<String, String> params) {
        return sdk.api.clicks(params);
    }
}
