// Stand-in for a service of the Google Mobile Ads Dagger graph (not served): the Pipeline value, with
// the values it was built from.
package app.media;

public final class Pipeline extends GraphBinding.Node {
    public Pipeline(Object[] inputs) {
        super("Pipeline", inputs);
    }
}
