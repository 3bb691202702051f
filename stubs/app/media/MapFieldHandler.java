// Stand-in for a piece of the protobuf runtime that Google Mobile Ads bundles (not served):
// how a message's map fields are built, in its lite or full form.
package app.media;

public final class MapFieldHandler {
    public final String form;

    public MapFieldHandler(String form) {
        this.form = form;
    }
}
