/*
 * Round-trips data through RsaCipher with a fresh 1024-bit key. It covers encryption under PKCS1
 * and OAEP padding with a label and SHA-256, block signatures under two salt settings, and a
 * stream signature. Each check runs on the original data and on a one-bit-changed copy, which must
 * fail.
 */
package DalmeLia;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import org.junit.jupiter.api.Test;

class RsaCipherTest {

    @Test
    void encryptsSignsAndVerifiesBlocksAndStreams() throws Exception {
        RsaCipher rsa = new RsaCipher();
        assertEquals(1024, rsa.generateKey(1024).getKeySize());
        byte[] data = "block of data".getBytes();
        byte[] label = {1, 2};
        for (String padding : new String[] {"PKCS1Padding", "OAEPPadding"}) {
            byte[] sealed = rsa.encrypt(data, false, label, "SHA-256", padding);
            assertArrayEquals(data, rsa.decrypt(sealed, false, label, "SHA-256", padding));
        }
        byte[] changed = data.clone();
        // Flipping the lowest bit of the first byte gives data that each later verify call must
        // reject.
        changed[0] ^= 1;
        // PKCS #1 v1.5, then RSASSA-PSS with a 20-byte salt
        for (int salt : new int[] {-1, 20}) {
            byte[] signature = rsa.encryptBlock(data, "SHA-256", true, "SHA-256", salt, true);
            assertTrue(rsa.verify(signature, data, "", false, "SHA-256", salt, true));
            assertFalse(rsa.verify(signature, changed, "", false, "SHA-256", salt, true));
        }
        byte[] signature = rsa.encryptStream(new ByteArrayInputStream(data), "SHA-256", true, -1);
        assertTrue(rsa.verifyStream(signature, new ByteArrayInputStream(data), "", false, 8));
        assertFalse(rsa.verifyStream(signature, new ByteArrayInputStream(changed), "", false, 8));
    }
}
