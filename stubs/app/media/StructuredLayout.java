// Stand-in for a piece of the protobuf runtime that Google Mobile Ads bundles (not served): a layout given as a
// list of field descriptions.
package app.media;

public final class StructuredLayout extends MessageLayout {
    public StructuredLayout(Object defaultInstance, int syntax, boolean messageSet) {
        super(defaultInstance, syntax, messageSet);
    }
}
