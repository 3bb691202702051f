// Stand-in for the Google Mobile Ads Dagger set binding (not served): its individual and collection
// providers; SIZE_HINT is the size it expects.
package app.media;

public final class ProviderSet extends GraphBinding {
    public static final int SIZE_HINT = 2;

    public ProviderSet(Object... parts) {
        super(parts);
    }
}
