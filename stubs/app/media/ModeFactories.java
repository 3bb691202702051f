// Stand-in for a constant binding of the Google Mobile Ads Dagger graph (not served).
package app.media;

public final class ModeFactories {
    public static final GraphBinding MODE = new GraphBinding("mode");

    private ModeFactories() {
    }
}
