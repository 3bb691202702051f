/*
 * Null-safe equality and varargs hashing that delegate to java.util.Objects.
 */
package util.pool;

import java.util.Objects;

public final class ObjectUtils {
    public static boolean equal(Object o, Object obj) {
        return Objects.equals(o, obj);
    }

    public static int hash(Object... objects) {
        return Objects.hash(objects);
    }
}
