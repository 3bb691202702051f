// Stand-in for a piece of the protobuf runtime that Google Mobile Ads bundles (not served):
// how a message's unknown fields are kept, in its lite or full form.
package app.media;

public final class UnknownFieldHandler {
    public final String form;

    public UnknownFieldHandler(String form) {
        this.form = form;
    }
}
