package sdk;

import java.util.EnumMap;
import java.util.Map;

/**
 * The offer wall core's entry: one shared context, set up by the screen that opens the wall.
 */
public final class Sdk {
    /**
     * Created when the class loads and shared by the whole process, so get() never returns null.
     */
    private static final SdkContext CONTEXT = new SdkContext();

    public static SdkContext get() {
        return CONTEXT;
    }

    /** Texts the offer wall shows, by key; a key without a value reads as null. */
    public static final class Settings {
        public enum Key {
            LOADING,
            ERROR_TITLE,
            DISMISS
        }

        /**
         * Keeps keys in declaration order and rejects a null key.
         */
        public final Map<Key, String> values = new EnumMap<>(Key.class);
    }
}
