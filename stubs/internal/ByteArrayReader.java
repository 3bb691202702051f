// Stand-in for the byte reader of the media parser that Google Mobile Ads bundles (not served): reads
// its array from position up to limit.
package internal;

public final class ByteArrayReader {
    public final byte[] data;
    public int position;
    public int limit;

    public ByteArrayReader(byte[] data) {
        this.data = data;
        this.limit = data.length;
    }

    public int readUnsignedByte() {
        return data[position++] & 0xFF;
    }

    public void skipBytes(int count) {
        // Unchecked; the media parser rejects overrun.
        position += count;
    }

    public void readBytes(byte[] buffer, int offset, int length) {
        System.arraycopy(data, position, buffer, offset, length);
        position += length;
    }
}
