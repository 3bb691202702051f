// Stand-in for a constant binding of the Google Mobile Ads Dagger graph (not served).
package app.media;

public final class Guards {
    public static final GraphBinding DISPATCHER = new GraphBinding("dispatcher");

    private Guards() {
    }
}
