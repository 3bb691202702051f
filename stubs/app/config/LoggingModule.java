// Stand-in for the Google Mobile Ads logging module (not served).
package app.config;

public final class LoggingModule {
}
