// Stand-in for a service of the Google Mobile Ads Dagger graph (not served): the SessionManager value, with
// the values it was built from.
package app.media;

public final class SessionManager extends GraphBinding.Node {
    public SessionManager(Object[] inputs) {
        super("SessionManager", inputs);
    }
}
