// Stand-in for a Google Mobile Ads flag holder (not served): b says whether handler crashes are
// reported.
package app.media;

import q5.Flag;

public final class CrashReportFlags {
    public static final Flag b = new Flag(false);

    private CrashReportFlags() {
    }
}
