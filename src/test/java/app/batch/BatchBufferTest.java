/*
 * Tests BatchBuffer.tryAdd under a size limit of 100 and a count limit of 3. Each test sets these
 * first and restores 65536 and 1000 afterwards, because the Config values are static and shared.
 */
package app.batch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import app.model.LogEntry;

public class BatchBufferTest {
    private static final long HOUR = 60L * 60L * 1000L;

    private final BatchBuffer buffer = new BatchBuffer(new BatchContext());

    @Before
    public void setLimits() {
        Config.maxBatchSize.value = 100;
        Config.maxBatchCount.value = 3;
    }

    @After
    public void resetLimits() {
        Config.maxBatchSize.value = 65536;
        Config.maxBatchCount.value = 1000;
    }

    @Test
    public void takesEntriesOfTheSameHourUpToTheCountLimit() {
        assertTrue(buffer.tryAdd(1L, new LogEntry(10 * HOUR, 10)));
        // Time 10:59 still falls in the 10:00 hour, so it joins the batch.
        assertTrue(buffer.tryAdd(2L, new LogEntry(10 * HOUR + 59 * 60 * 1000L, 10)));
        // The third entry is kept, but the batch is then full.
        assertFalse(buffer.tryAdd(3L, new LogEntry(10 * HOUR + 1, 10)));
        assertEquals(3, buffer.items.size());
        assertEquals(3L, buffer.keys.get(2));
        assertEquals(30L, buffer.totalSize);
    }

    @Test
    public void refusesAnotherHourAndAnEntryThatReachesTheSizeLimit() {
        assertTrue(buffer.tryAdd(1L, new LogEntry(10 * HOUR, 60)));
        // Time 11:00 starts another hour and is refused.
        assertFalse(buffer.tryAdd(2L, new LogEntry(11 * HOUR, 1)));
        // 60 + 40 reaches the limit of 100 and is refused, leaving the size at 60. Later, 60 + 39
        // = 99 stays under it and is taken.
        assertFalse(buffer.tryAdd(3L, new LogEntry(10 * HOUR, 40)));
        assertEquals(1, buffer.items.size());
        assertEquals(60L, buffer.totalSize);
        assertTrue(buffer.tryAdd(4L, new LogEntry(10 * HOUR, 39)));
    }
}
