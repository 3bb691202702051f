// Stand-in for the protobuf runtime's shared constants that Google Mobile Ads bundles (not served).
package app.media;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class Internals {
    public static final Charset CHARSET = StandardCharsets.UTF_8;
    public static final ByteBuffer EMPTY_BUFFER = ByteBuffer.wrap(new byte[0]);

    private Internals() {
    }
}
