/*
 * Client type for the sign-in API, used as the type argument of SignInConstants.CLIENT_KEY.
 */
package signin;

import com.google.android.gms.common.api.Api;

public interface SignInApiClient extends Api.Client {
}
