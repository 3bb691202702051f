package settings;

/**
 * The wall's user ID as the wall was opened with; the wall warns while it is empty.
 */
public final class SdkSettings {
    /**
     * Static, so the process holds one value; it is null until it is set.
     */
    public static String userId;
}
