// Stand-in for a Google Mobile Ads flag holder (not served): VERBOSE says whether verbose logging is on.
package app.media;

import q5.Flag;

public final class LogFlags {
    public static final Flag VERBOSE = new Flag(false);

    private LogFlags() {
    }
}
