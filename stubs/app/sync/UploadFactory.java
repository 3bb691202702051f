// Stand-in for a binding of the Google Mobile Ads Dagger graph (not served): builds its value from the
// parts it was given, each provider among them resolved.
package app.sync;

import app.media.GraphBinding;

public final class UploadFactory extends GraphBinding {
    public UploadFactory(Object... parts) {
        super(parts);
    }
}
