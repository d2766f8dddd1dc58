package DalmeLia;

/**
 * Reads the bytes of an array in order.
 */
class ByteReader {
    private final byte[] data;
    private int position;

    ByteReader(byte[] data) {
        this.data = data;
    }

    // The next byte as 0..255, or -1 at the end.
    int readByte() {
        return position < data.length ? data[position++] & 0xff : -1;
    }

    // Reads up to len bytes into b at off; returns the count, or -1 at the end.
    int read(byte[] b, int off, int len) {
        if (position >= data.length) {
            return len == 0 ? 0 : -1;
        }
        int count = Math.min(len, data.length - position);
        System.arraycopy(data, position, b, off, count);
        position += count;
        return count;
    }
}
