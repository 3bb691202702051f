// Stand-in for a binding of the Google Mobile Ads Dagger graph (not served): builds the EventLogger from its
// parts, each provider among them resolved.
package app.media;

import app.logging.EventLogger;

public final class LoggerFactory extends GraphBinding {
    public LoggerFactory(Object... parts) {
        super(parts);
    }

    @Override
    protected Object build(Object[] values) {
        return new EventLogger(values);
    }
}
