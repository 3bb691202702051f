package signin;

import com.google.android.gms.common.api.Scope;

public final class SignInConstants {
    /**
     * Assigned once by the static block when the class first loads.
     */
    public static final SignInClientKey instance;

    static {
        SignInClientKey key = new SignInClientKey();
        instance = key;
        new SignInClientBuilder();
        new Scope(1, "profile");
        new Scope(1, "email");
    }
}
