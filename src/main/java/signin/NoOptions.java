package signin;

import api.ClientApi;
import common.Equality;

import java.util.Arrays;

/**
 * Stateless options for APIs that take none; the shared instance below is the one to pass.
 */
public final class NoOptions implements ClientApi.Options {
    public static final NoOptions instance = new NoOptions();

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        } else if (!(object instanceof NoOptions)) {
            return false;
        } else {
            return Equality.equal(null, null) && Equality.equal(null, null) && Equality.equal(null, null) && Equality.equal(null, null) && Equality.equal(null, null);
        }
    }

    @Override
    public final int hashCode() {
        // The hash is built only from fixed constants, so every instance returns the same value.
        return Arrays.hashCode(new Object[]{false, false, null, false, false, null, null, null, null});
    }
}
