/*
 * Checks StreamAdapter as an InputStream over a ByteReader. Single reads return bytes as 0 to 255,
 * so 200 stays 200. A ranged read asking for 3 bytes fills only the 2 left, and reads at the end
 * return -1.
 */
package DalmeLia;

import static org.junit.jupiter.api.Assertions.*;

import java.io.InputStream;
import org.junit.jupiter.api.Test;

class StreamAdapterTest {
    @Test
    void readsBytesAndRangesThenEnd() throws Exception {
        InputStream in = new StreamAdapter(new ByteReader(new byte[] {1, (byte) 200, 3, 4}));
        assertEquals(1, in.read());
        assertEquals(200, in.read());
        byte[] b = new byte[4];
        assertEquals(2, in.read(b, 1, 3));
        assertArrayEquals(new byte[] {0, 3, 4, 0}, b);
        assertEquals(-1, in.read());
        assertEquals(-1, in.read(b, 0, 4));
    }
}
