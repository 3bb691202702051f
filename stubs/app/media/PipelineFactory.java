// Stand-in for a binding of the Google Mobile Ads Dagger graph (not served): builds the Pipeline from its
// parts, each provider among them resolved.
package app.media;

public final class PipelineFactory extends GraphBinding {
    public PipelineFactory(Object... parts) {
        super(parts);
    }

    @Override
    protected Object build(Object[] values) {
        return new Pipeline(values);
    }
}
