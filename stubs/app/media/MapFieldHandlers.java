// Stand-in for a piece of the protobuf runtime that Google Mobile Ads bundles (not served): the
// map field handlers.
package app.media;

public final class MapFieldHandlers {
    public static final MapFieldHandler LITE = new MapFieldHandler("lite");
    public static final MapFieldHandler FULL = new MapFieldHandler("full");

    private MapFieldHandlers() {
    }
}
