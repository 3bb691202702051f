package signin;

import api.ClientApi;

/**
 * Marker type for sign-in clients; adds nothing beyond ClientApi.Client.
 */
public interface SignInApiClient extends ClientApi.Client {
}
