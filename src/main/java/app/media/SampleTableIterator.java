package app.media;

public final class SampleTableIterator {

    public final ByteReader sampleToChunkBox;
    public final ByteReader chunkOffsetsBox;
    public final boolean is64Bit;
    public final int chunkCount;
    public long chunkOffset;
    public int chunkIndex;
    public int samplesPerChunk;
    public int nextSamplesPerChunkChange;
    public int remainingSamplesPerChunkChanges;

    public final boolean moveToNextChunk() {
        chunkIndex++;
        if (chunkIndex == chunkCount) {
            return false;
        }
        chunkOffset = is64Bit ? chunkOffsetsBox.readUnsignedLong() : chunkOffsetsBox.readUnsignedInt();
        if (chunkIndex == nextSamplesPerChunkChange) {
            samplesPerChunk = sampleToChunkBox.readUnsignedIntToInt();
            sampleToChunkBox.skipBytes(4);
            remainingSamplesPerChunkChanges--;
            // Stored first chunks are 1-based: a stored 5 makes the next change at chunkIndex 4; -1
            // means no further change.
            nextSamplesPerChunkChange = remainingSamplesPerChunkChanges > 0 ? sampleToChunkBox.readUnsignedIntToInt() - 1 : -1;
        }
        return true;
    }

    public SampleTableIterator(ByteReader sampleToChunkBox, ByteReader chunkOffsetsBox, boolean is64Bit) {
        this.sampleToChunkBox = sampleToChunkBox;
        this.chunkOffsetsBox = chunkOffsetsBox;
        this.is64Bit = is64Bit;
        chunkOffsetsBox.setPosition(12);
        this.chunkCount = chunkOffsetsBox.readUnsignedIntToInt();
        sampleToChunkBox.setPosition(12);
        this.remainingSamplesPerChunkChanges = sampleToChunkBox.readUnsignedIntToInt();
        // Consumes the first entry's first chunk; since it is 1 and nextSamplesPerChunkChange begins at 0,
        // the first chunk loads the first entry.
        Validation.check("first_chunk must be 1", sampleToChunkBox.readInt() == 1);
        this.chunkIndex = -1;
    }
}
