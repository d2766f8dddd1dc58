package DalmeLia;

import java.nio.charset.StandardCharsets;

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
}
