// Stand-in for a piece of the protobuf runtime that Google Mobile Ads bundles (not served):
// how new message instances are made, in its lite or full form.
package app.media;

public final class InstanceFactory {
    public static final InstanceFactory LITE = new InstanceFactory("lite");
    public static final InstanceFactory FULL = new InstanceFactory("full");

    public final String form;

    public InstanceFactory(String form) {
        this.form = form;
    }
}
