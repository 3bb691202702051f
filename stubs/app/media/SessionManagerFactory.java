// Stand-in for a binding of the Google Mobile Ads Dagger graph (not served): builds the SessionManager from its
// parts, each provider among them resolved.
package app.media;

public final class SessionManagerFactory extends GraphBinding {
    public SessionManagerFactory(Object... parts) {
        super(parts);
    }

    @Override
    protected Object build(Object[] values) {
        return new SessionManager(values);
    }
}
