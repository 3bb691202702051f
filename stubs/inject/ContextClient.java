// Stand-in for a Google Mobile Ads internal (not served): a client built from a context and its
// configuration.
package inject;

import android.content.Context;

public final class ContextClient {
    public final Context context;
    public final ClientConfig config;

    public ContextClient(Context context, ClientConfig config) {
        this.context = context;
        this.config = config;
    }
}
