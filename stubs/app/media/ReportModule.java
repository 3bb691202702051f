// Stand-in for the Google Mobile Ads report module (not served) and its default settings binding.
package app.media;

public final class ReportModule {
    public static final GraphBinding DEFAULT_SETTINGS = new GraphBinding("default_settings");
}
