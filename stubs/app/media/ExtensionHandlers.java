// Stand-in for a piece of the protobuf runtime that Google Mobile Ads bundles (not served): the
// extension handlers; a lite runtime has no full one.
package app.media;

public final class ExtensionHandlers {
    public static final ExtensionHandler LITE = new ExtensionHandler("lite");
    public static final ExtensionHandler FULL = null;

    private ExtensionHandlers() {
    }
}
