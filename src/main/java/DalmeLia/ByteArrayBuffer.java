/*
 * Holds bytes in data, with only the first length of them in use. Appends grow the array, and
 * every append path ends in append(src, off, len). clear resets the count but keeps the capacity,
 * so asString and endsWith look only at bytes 0 to length − 1.
 */
package DalmeLia;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * A growable byte buffer.
 */
public class ByteArrayBuffer {
    protected byte[] data = new byte[0];
    protected int length;

    public ByteArrayBuffer() {
    }

    /**
     * Returns the bytes held as UTF-8 text.
     */
    public String asString() {
        return new String(this.data, 0, this.length, StandardCharsets.UTF_8);
    }

    public void append(byte[] src, int off, int len) {
        if (this.length + len > this.data.length) {
            // Grows to the larger of the needed size and double the old capacity. For example,
            // length 3, capacity 4 and an append of 10 give max(13, 8) = 13.
            this.data = Arrays.copyOf(this.data, Math.max(this.length + len, this.data.length * 2));
        }
        System.arraycopy(src, off, this.data, this.length, len);
        this.length += len;
    }

    public void append(byte[] src, int len) {
        append(src, 0, len);
    }

    public void write(byte[] src, int len) {
        append(src, 0, len);
    }

    public void appendData(byte[] src) {
        append(src, 0, src.length);
    }

    public void append(String text) {
        appendData(text.getBytes(StandardCharsets.UTF_8));
    }

    public void append(long value) {
        append(Long.toString(value));
    }

    public void clear() {
        // Keeps the array, so later appends reuse its capacity and overwrite the old bytes.
        this.length = 0;
    }

    /**
     * Tells whether the bytes held end with the first len bytes of suffix.
     */
    public boolean endsWith(byte[] suffix, int len) {
        // The length check comes first, so a suffix longer than the content returns false instead
        // of taking a negative start index.
        return len <= this.length
                && Arrays.equals(this.data, this.length - len, this.length, suffix, 0, len);
    }
}
