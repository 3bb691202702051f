// Stand-in for the protobuf runtime's shared constants that Google Mobile Ads bundles (not served).
package app.media;

import java.nio.ByteBuffer;

public final class Internals {
    public static final ByteBuffer EMPTY_BUFFER = ByteBuffer.wrap(new byte[0]);

    private Internals() {
    }
}
