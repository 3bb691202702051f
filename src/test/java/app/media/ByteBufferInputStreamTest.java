/*
 * Tests ByteBufferInputStream over a list of ByteBuffers. Single-byte reads move on from one
 * buffer to the next, bulk reads stop at the end of the current buffer, and bytes come back
 * unsigned.
 */
package app.media;

import static org.junit.Assert.assertEquals;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class ByteBufferInputStreamTest {

    @Test
    public void readsAcrossHeapAndDirectBuffersOneBufferAtATime() throws Exception {
        ByteBuffer heap = ByteBuffer.wrap(new byte[] {9, 1, 2, 3});
        // Position 1 skips the 9, so reading must start at each buffer's position rather than at
        // index 0.
        heap.position(1);
        ByteBuffer direct = ByteBuffer.allocateDirect(3);
        // flip sets the limit to 3 and the position to 0, which makes the three bytes readable.
        direct.put(new byte[] {4, 5, (byte) 200}).flip();
        ByteBufferInputStream in = new ByteBufferInputStream(new ArrayList<>(Arrays.asList(heap, direct)));

        assertEquals(1, in.read());
        byte[] chunk = new byte[8];
        // Stops at the end of the first buffer.
        assertEquals(2, in.read(chunk, 0, 8));
        assertEquals(3, chunk[1]);
        assertEquals(4, in.read());
        assertEquals(2, in.read(chunk, 0, 8));
        // (byte) 200 is stored as -56, and masking with 0xFF recovers 200.
        assertEquals(200, chunk[1] & 0xFF);
        assertEquals(-1, in.read());
        // An empty list is already at end of stream on the first read.
        assertEquals(-1, new ByteBufferInputStream(new ArrayList<>()).read());
    }

    @Test
    public void readsSingleBytesOfADirectBuffer() throws Exception {
        ByteBuffer direct = ByteBuffer.allocateDirect(2);
        direct.put(new byte[] {7, (byte) 255}).flip();
        ByteBufferInputStream in = new ByteBufferInputStream(new ArrayList<>(Arrays.asList(direct)));
        assertEquals(7, in.read());
        // The byte 0xFF reads as 255, not -1, so it cannot be mistaken for end of stream.
        assertEquals(255, in.read());
        assertEquals(-1, in.read());
    }
}
