/*
 * Presents a list of ByteBuffers as one InputStream, read in list order. It keeps its own read
 * position per buffer rather than moving the buffer's position. Heap buffers are read through
 * their backing array plus arrayOffset, and other buffers through a raw memory address. The stream
 * ends when bufferIndex reaches bufferCount.
 */
package app.media;

import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;

public final class ByteBufferInputStream extends InputStream {

    public int bufferIndex;
    public int bufferCount;
    public Iterator buffers;
    public ByteBuffer currentBuffer;
    public byte[] array;
    public int arrayOffset;
    public boolean hasArray;
    public long address;
    public int currentPosition;

    public final boolean advanceBuffer() {
        // Incremented even when no buffer remains. This is how running past the last buffer
        // becomes the end condition bufferIndex == bufferCount.
        bufferIndex++;
        if (!buffers.hasNext()) {
            return false;
        }
        currentBuffer = (ByteBuffer) buffers.next();
        currentPosition = currentBuffer.position();
        if (currentBuffer.hasArray()) {
            hasArray = true;
            array = currentBuffer.array();
            arrayOffset = currentBuffer.arrayOffset();
        } else {
            hasArray = false;
            // Buffers without a backing array are read through the native address fetched from the
            // buffer object.
            address = UnsafeMemory.ACCESSOR.getLong(UnsafeMemory.BUFFER_ADDRESS_OFFSET, currentBuffer);
            array = null;
        }
        return true;
    }

    public final void advance(int n) {
        currentPosition += n;
        // Moves on to the next buffer as soon as the current one's limit is reached.
        if (currentPosition == currentBuffer.limit()) {
            advanceBuffer();
        }
    }

    public final int read() throws IOException {
        if (bufferIndex == bufferCount) {
            return -1;
        }
        byte b = hasArray
                ? array[currentPosition + arrayOffset]
                : UnsafeMemory.readByte(currentPosition + address);
        advance(1);
        // Masked to 0–255, so a 0xFF byte returns 255 and not the -1 end marker.
        return b & 0xff;
    }

    public final int read(byte[] buffer, int offset, int length) throws IOException {
        if (bufferIndex == bufferCount) {
            return -1;
        }
        // A call never crosses buffers. With limit 10, position 7 and length 5, only 3 bytes are
        // copied and 3 is returned.
        int avail = currentBuffer.limit() - currentPosition;
        if (length > avail) {
            length = avail;
        }
        if (hasArray) {
            System.arraycopy(array, currentPosition + arrayOffset, buffer, offset, length);
        } else {
            // The buffer's own position is moved only for the bulk get and is restored afterwards.
            int saved = currentBuffer.position();
            ((Buffer) currentBuffer).position(currentPosition);
            currentBuffer.get(buffer, offset, length);
            ((Buffer) currentBuffer).position(saved);
        }
        advance(length);
        return length;
    }

    public ByteBufferInputStream(ArrayList buffers) {
        this.buffers = buffers.iterator();
        bufferCount = 0;
        for (ByteBuffer buffer : (ArrayList<ByteBuffer>) buffers) {
            bufferCount++;
        }
        // Starts at -1 so the first advanceBuffer lands on 0. With an empty list, advanceBuffer
        // fails and the stream is set so that bufferIndex 0 equals bufferCount 0, making every
        // read return -1 at once.
        bufferIndex = -1;
        if (!advanceBuffer()) {
            currentBuffer = Internals.EMPTY_BUFFER;
            bufferIndex = 0;
            currentPosition = 0;
            address = 0;
        }
    }
}
