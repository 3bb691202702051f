// Stand-in for the bit reader of the media parser that Google Mobile Ads bundles (not served): reads
// bit fields, most significant bit first, from its byte array (data), up to limit bytes.
package internal;

public final class BitArrayReader {
    public final byte[] data;
    private final int limit;
    private int bitPosition;

    public BitArrayReader(int limit, byte[] data) {
        this.limit = limit;
        this.data = data;
    }

    public void setPosition(int position) {
        bitPosition = position;
    }

    public int readBits(int count) {
        int value = 0;
        for (int i = 0; i < count; i++, bitPosition++) {
            if (bitPosition >= limit * 8) {
                throw new IllegalStateException("read past " + limit + " bytes");
            }
            int bit = (data[bitPosition / 8] >> (7 - bitPosition % 8)) & 1;
            value = (value << 1) | bit;
        }
        return value;
    }

    public void skipBits(int count) {
        // Unchecked here; the media parser fails past the limit.
        bitPosition += count;
    }
}
