// Stand-in for a Google Mobile Ads feature flag (not served): a named switch with its current value (get()).
package q5;

public final class Flag {
    public Object value;

    public Flag(Object value) {
        this.value = value;
    }

    public Object get() {
        return value;
    }

    /** The flag that turns the video player's metadata events on. */
    public static final Flag METADATA_EVENTS = new Flag(false);
}
