/*
 * Empty option set for a Google API. Any two NoOptions compare equal and every instance has the
 * same hash, so equality and hashing stay consistent. The shared instance field saves creating new
 * ones.
 */
package signin;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.Objects;

import java.util.Arrays;

public final class NoOptions implements Api.ApiOptions {
    /**
     * Shared instance so callers need not allocate their own.
     */
    public static final signin.NoOptions instance = new signin.NoOptions();

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        } else if (!(object instanceof signin.NoOptions)) {
            return false;
        } else {
            // Each comparison is of null with null, which holds, so any NoOptions equals any
            // other.
            return Objects.equal(null, null) && Objects.equal(null, null) && Objects.equal(null, null) && Objects.equal(null, null) && Objects.equal(null, null);
        }
    }

    @Override
    public final int hashCode() {
        // The array is fixed, so every instance returns the same hash.
        return Arrays.hashCode(new Object[]{false, false, null, false, false, null, null, null, null});
    }
}
