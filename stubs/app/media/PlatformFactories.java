// Stand-in for a constant binding of the Google Mobile Ads Dagger graph (not served).
package app.media;

public final class PlatformFactories {
    public static final GraphBinding PLATFORM = new GraphBinding("platform");

    private PlatformFactories() {
    }
}
