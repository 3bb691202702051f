// Stand-in for a service of the Google Mobile Ads Dagger graph (not served): the Connectivity value, with
// the values it was built from.
package app.sync;

import app.media.GraphBinding;

public final class Connectivity extends GraphBinding.Node {
    public Connectivity(Object[] inputs) {
        super("Connectivity", inputs);
    }
}
