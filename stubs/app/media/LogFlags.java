// Stand-in for a Google Mobile Ads flag holder (not served): a says whether verbose logging is on.
package app.media;

import q5.Flag;

public final class LogFlags {
    public static final Flag a = new Flag(false);

    private LogFlags() {
    }
}
