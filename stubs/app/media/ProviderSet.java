// Stand-in for the Google Mobile Ads Dagger set binding (not served): its individual and collection
// providers.
package app.media;

public final class ProviderSet extends GraphBinding {
    public ProviderSet(Object... parts) {
        super(parts);
    }
}
