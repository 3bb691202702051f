/*
 * Stateless key: any two EmptyKey instances are equal and all hash to 0, so they act as one map
 * key.
 */
package app.media;

public final class EmptyKey {
    public static final EmptyKey INSTANCE = new EmptyKey();

    public final boolean equals(Object obj) {
        if (this != obj) {
            return obj != null && EmptyKey.class == obj.getClass();
        }
        return true;
    }

    public final int hashCode() {
        return 0;
    }
}
