// Stand-in for a Google Mobile Ads flag holder (not served): REPORT_CRASHES says whether handler crashes are
// reported.
package app.media;

import q5.Flag;

public final class CrashReportFlags {
    public static final Flag REPORT_CRASHES = new Flag(false);

    private CrashReportFlags() {
    }
}
