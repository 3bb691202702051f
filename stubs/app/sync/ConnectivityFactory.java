// Stand-in for a binding of the Google Mobile Ads Dagger graph (not served): builds the Connectivity from its
// parts, each provider among them resolved.
package app.sync;

import app.media.GraphBinding;

public final class ConnectivityFactory extends GraphBinding {
    public ConnectivityFactory(Object... parts) {
        super(parts);
    }

    @Override
    protected Object build(Object[] values) {
        return new Connectivity(values);
    }
}
