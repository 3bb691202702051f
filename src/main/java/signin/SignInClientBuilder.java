package signin;

import android.content.Context;
import android.os.Looper;

import api.ApiClient;
import api.ClientApi;
import common.ClientSettings;

/**
 * Builds sign-in clients; the options passed in must be SignInOptions or the cast throws
 * ClassCastException.
 */
public final class SignInClientBuilder extends ClientApi.AbstractClientBuilder {

    @Override
    public final ClientApi.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, ClientApi.Options options, ApiClient.ConnectionCallbacks connectedListener, ApiClient.OnConnectionFailedListener connectionFailedListener) {
        SignInOptions tempOptionsHolder = (SignInOptions)options;

        throw null;

    }
}
