// Stand-in for a piece of the protobuf runtime that Google Mobile Ads bundles (not served): the
// kind of list field support in use.
package app.media;

public final class ListFieldSupport {
    public static final int KIND = 0;

    private ListFieldSupport() {
    }
}
