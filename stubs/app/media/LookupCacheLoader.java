// Stand-in for the protobuf runtime's extension registry loader that Google Mobile Ads bundles (not
// served): the lite runtime has no generated full registry, so it loads an empty one to fill.
package app.media;

public final class LookupCacheLoader {
    private LookupCacheLoader() {
    }

    public static LookupCache load() {
        return new LookupCache();
    }
}
