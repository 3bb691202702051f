// Stand-in for a piece of the protobuf runtime that Google Mobile Ads bundles (not served):
// how a message's extensions are read and written, in its lite or full form.
package app.media;

public final class ExtensionHandler {
    public final String form;

    public ExtensionHandler(String form) {
        this.form = form;
    }
}
