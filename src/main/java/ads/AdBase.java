package ads;

/**
 * Base of the offer wall's reporters, keyed by the app id they report for.
 */
public class AdBase {
    /**
     * Null when made with the no-argument constructor.
     */
    public final String key;

    public AdBase() {
        this(null);
    }

    public AdBase(String key) {
        this.key = key;
    }
}
