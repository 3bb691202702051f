// Stand-in for the protobuf runtime's memory access that Google Mobile Ads bundles (not served): reads a
// direct buffer's native address and its bytes through sun.misc.Unsafe.
package app.media;

import java.lang.reflect.Field;
import java.nio.Buffer;

import sun.misc.Unsafe;

public final class UnsafeMemory {
    /**
     * Fails class loading when Unsafe or Buffer.address is missing; protobuf's UnsafeUtil falls
     * back instead.
     */
    private static final Unsafe UNSAFE = unsafe();
    public static final Accessor ACCESSOR = new Accessor();
    public static final long BUFFER_ADDRESS_OFFSET = addressOffset();

    private UnsafeMemory() {
    }

    public static byte readByte(long address) {
        return UNSAFE.getByte(address);
    }

    public static final class Accessor {
        public long getLong(long offset, Object target) {
            return UNSAFE.getLong(target, offset);
        }
    }

    private static Unsafe unsafe() {
        try {
            Field field = Unsafe.class.getDeclaredField("theUnsafe");
            field.setAccessible(true);
            return (Unsafe) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static long addressOffset() {
        try {
            return UNSAFE.objectFieldOffset(Buffer.class.getDeclaredField("address"));
        } catch (NoSuchFieldException e) {
            throw new IllegalStateException(e);
        }
    }
}
