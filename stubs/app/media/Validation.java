// Stand-in for the media parser's input check that Google Mobile Ads bundles (not served): a failed
// check means malformed container input.
package app.media;

public final class Validation {
    private Validation() {
    }

    public static void check(String message, boolean valid) {
        if (!valid) {
            throw new IllegalStateException(message);
        }
    }
}
