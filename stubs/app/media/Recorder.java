// Stand-in for a service of the Google Mobile Ads Dagger graph (not served): the Recorder value, with
// the values it was built from.
package app.media;

public final class Recorder extends GraphBinding.Node {
    public Recorder(Object[] inputs) {
        super("Recorder", inputs);
    }
}
