// Stand-in for the Google Mobile Ads signal module (not served) and its id binding.
package app.media;

public final class SignalModule {
    public static final GraphBinding ID = new GraphBinding("id");
}
