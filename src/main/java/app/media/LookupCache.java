/*
 * Maps keys built from a descriptor and a number to ExtensionEntry values, with one process-wide
 * instance loaded lazily.
 */
package app.media;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class LookupCache {
    /**
     * volatile, so a thread that reads a non-null value also sees the fully loaded cache.
     */
    public static volatile LookupCache instance;

    public static final LookupCache EMPTY = new LookupCache(0);
    public final Map entries;

    /**
     * Mutable backing map, unlike EMPTY's.
     */
    public LookupCache() {
        entries = new HashMap();
    }

    // Builds the shared empty, immutable cache.
    public LookupCache(int empty) {
        entries = Collections.emptyMap();
    }

    /**
     * The unlocked read serves the common case. The second read under the class lock stops two
     * threads from both calling LookupCacheLoader.load().
     */
    public static LookupCache getInstance() {
        LookupCache cache = instance;
        if (cache != null) {
            return cache;
        }
        synchronized (LookupCache.class) {
            cache = instance;
            if (cache != null) {
                return cache;
            }
            cache = LookupCacheLoader.load();
            instance = cache;
            return cache;
        }
    }

    public final ExtensionEntry find(DefaultMessage descriptor, int number) {
        // Returns null when nothing is stored under the key.
        return (ExtensionEntry) entries.get(new ExtensionKey(number, descriptor));
    }
}
