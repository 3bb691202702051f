/*
 * Client builder for the sign-in API, typed to Api.Client and Api.ApiOptions. buildClient gets the
 * context, looper, client settings, options and connection listeners, and treats the options as
 * SignInOptions.
 */
package signin;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.ClientSettings;

public final class SignInClientBuilder extends Api.AbstractClientBuilder<Api.Client, Api.ApiOptions> {

    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Api.ApiOptions options, GoogleApiClient.ConnectionCallbacks connectedListener, GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        // The options passed in must be SignInOptions, or this cast throws ClassCastException.
        SignInOptions signInOptions = (SignInOptions)options;

        throw null;

    }
}
