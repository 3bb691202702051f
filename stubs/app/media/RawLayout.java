// Stand-in for a piece of the protobuf runtime that Google Mobile Ads bundles (not served): a layout in the
// generated code's compact form.
package app.media;

public final class RawLayout extends MessageLayout {
    public RawLayout(Object defaultInstance, int syntax, boolean messageSet) {
        super(defaultInstance, syntax, messageSet);
    }
}
