/*
 * Tests SampleTableIterator, which pairs a sample-to-chunk (stsc) table with a chunk offset (stco)
 * table. It yields each chunk's offset with its sample count until the offsets run out, and
 * rejects an stsc table whose first run does not begin at chunk 1.
 */
package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.nio.ByteBuffer;

import org.junit.Test;

public class SampleTableIteratorTest {

    /** A full box: 12 header bytes, the entry count, then the given ints. */
    private static ByteReader box(int count, int... values) {
        // 16 bytes cover the 12-byte header plus 4 for the count, and each value adds 4 more; for
        // example 4 values give 32.
        ByteBuffer buffer = ByteBuffer.allocate(16 + values.length * 4);
        buffer.position(12);
        buffer.putInt(count);
        for (int value : values) {
            buffer.putInt(value);
        }
        // The reader gets the whole backing array, so the buffer's position plays no part.
        return new ByteReader(buffer.array());
    }

    @Test
    public void walksTheChunkOffsetsWithTheirSamplesPerChunk() {
        // stsc: chunks 1-2 hold 3 samples, chunks from 3 on hold 2; stco: four chunk offsets.
        ByteReader stsc = box(2, 1, 3, 1, 3, 2, 1);
        ByteReader stco = box(4, 100, 200, 300, 400);
        SampleTableIterator chunks = new SampleTableIterator(stsc, stco, false);

        long[] offsets = new long[4];
        int[] samples = new int[4];
        for (int i = 0; i < 4; i++) {
            assertTrue(chunks.moveToNextChunk());
            offsets[i] = chunks.chunkOffset;
            samples[i] = chunks.samplesPerChunk;
        }
        // There are only four stco offsets, so the walk ends there even though the last stsc run
        // has no end.
        assertFalse(chunks.moveToNextChunk());
        assertEquals(400L, offsets[3]);
        assertEquals(100L, offsets[0]);
        // Chunk 3 opens the second stsc run, so chunks 3 and 4 take 2 samples each.
        assertEquals("[3, 3, 2, 2]", java.util.Arrays.toString(samples));
    }

    @Test
    public void refusesATableWhoseFirstChunkIsNotOne() {
        // The single stsc entry (2, 3, 1) starts at chunk 2, and the constructor throws before any
        // chunk is read.
        IllegalStateException error = assertThrows(IllegalStateException.class,
                () -> new SampleTableIterator(box(1, 2, 3, 1), box(1, 100), false));
        assertEquals("first_chunk must be 1", error.getMessage());
    }
}
