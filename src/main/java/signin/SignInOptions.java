package signin;

import api.ClientApi;

/**
 * Options type that SignInClientBuilder casts its options argument to.
 */
public final class SignInOptions implements ClientApi.Options {

    @Override
    public final boolean equals(Object object) {
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}
