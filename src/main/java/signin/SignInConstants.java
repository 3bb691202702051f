/*
 * Holds one shared Api.ClientKey typed to SignInApiClient, created once when the class is
 * initialised.
 */
package signin;

import com.google.android.gms.common.api.Api;

public final class SignInConstants {
    public static final Api.ClientKey<SignInApiClient> CLIENT_KEY;

    static {
        CLIENT_KEY = new Api.ClientKey<>();
    }
}
