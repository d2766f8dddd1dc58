/*
 * Checks the text form of an octet-string value and the fixed byte lengths that two of its
 * setBytes variants enforce.
 */
package DalmeLia;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class OctetStringValueTest {

    @Test
    void listsBytesInHexAfterBaseText() {
        OctetStringValue value = new OctetStringValue();
        value.setBytes(new byte[] {1, (byte) 0xAB, 0x7F, 0});
        // Each byte is shown as two upper-case hex digits with zero padding, so 1 becomes 01 and
        // (byte) 0xAB becomes AB.
        assertEquals("OCTET STRING (4 bytes), 01, AB, 7F, 00", value.toString());
    }

    @Test
    void cipherParamsAndRnifDefaultsKeepTheirSizes() {
        DefaultCipherParams params = new DefaultCipherParams();
        params.setBytes(new byte[32]);
        // DefaultCipherParams takes exactly 32 bytes here, so one more or far fewer is rejected.
        assertThrows(IllegalArgumentException.class, () -> params.setBytes(new byte[33]));
        assertThrows(IllegalArgumentException.class, () -> params.setBytes(new byte[3]));
        Rnif2Defaults rnif = new Rnif2Defaults();
        rnif.setBytes(new byte[2]);
        assertEquals(2, rnif.getLength());
        // Rnif2Defaults accepts two bytes and reports them through getLength, but refuses one.
        assertThrows(IllegalArgumentException.class, () -> rnif.setBytes(new byte[1]));
    }
}
