// Stand-in for the Google Mobile Ads client logger (not served) as the video controller calls it.
package app.media;

import q5.AdsLogger;

public final class ErrorLog {
    private ErrorLog() {
    }

    public static void log(String message, Throwable error) {
        AdsLogger.warnRemoteCall(message, error);
    }
}
