package app.media;

public final class SampleTableIterator {

    public final ByteReader sampleToChunkBox;
    public final ByteReader sampleSizeBox;
    public final boolean is64Bit;
    public final int sampleCount;
    public long sampleOffset;
    public int sampleIndex;
    public int chunkIndex;
    public int nextChunkStart;
    public int remainingChunkEntries;

    public final boolean moveToNextSample() {
        sampleIndex++;
        if (sampleIndex == sampleCount) {
            return false;
        }
        sampleOffset = is64Bit ? sampleSizeBox.readUnsignedLong() : sampleSizeBox.readUnsignedInt();
        if (sampleIndex == nextChunkStart) {
            chunkIndex = sampleToChunkBox.readUnsignedIntToInt();
            sampleToChunkBox.skipBytes(4);
            remainingChunkEntries--;
            // Stored starts are 1-based: a stored 5 makes the next switch at sampleIndex 4; -1
            // means no further switch.
            nextChunkStart = remainingChunkEntries > 0 ? sampleToChunkBox.readUnsignedIntToInt() - 1 : -1;
        }
        return true;
    }

    public SampleTableIterator(ByteReader sampleToChunkBox, ByteReader sampleSizeBox, boolean is64Bit) {
        this.sampleToChunkBox = sampleToChunkBox;
        this.sampleSizeBox = sampleSizeBox;
        this.is64Bit = is64Bit;
        sampleSizeBox.setPosition(12);
        this.sampleCount = sampleSizeBox.readUnsignedIntToInt();
        sampleToChunkBox.setPosition(12);
        this.remainingChunkEntries = sampleToChunkBox.readUnsignedIntToInt();
        // Consumes the first start; since it is 1 and nextChunkStart begins at 0, the first sample
        // loads the first entry.
        Validation.check("first_chunk must be 1", sampleToChunkBox.readInt() == 1);
        this.sampleIndex = -1;
    }
}
