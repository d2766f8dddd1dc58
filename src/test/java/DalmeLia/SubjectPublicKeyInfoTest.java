/*
 * Checks that SubjectPublicKeyInfo decodes JDK-made public keys for five algorithms, giving the
 * expected OID and key class for each. It also checks that encoding gives back the same DER bytes.
 * The second test alters single bytes to reach both decode errors.
 */
package DalmeLia;

import static org.junit.jupiter.api.Assertions.*;

import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import org.junit.jupiter.api.Test;

class SubjectPublicKeyInfoTest {

    @Test
    void decodesJdkKeysAndEncodesThemBack() throws Exception {
        String[][] cases = {{"RSA", "1.2.840.113549.1.1.1", "RsaPublicKey"}, {"EC", "1.2.840.10045.2.1", "BitString"},
                {"Ed25519", "1.3.101.112", "BitString"}, {"X25519", "1.3.101.110", "BitString"},
                {"DSA", "1.2.840.10040.4.1", "DsaPublicKey"}};
        for (String[] c : cases) {
            PublicKey key = KeyPairGenerator.getInstance(c[0]).generateKeyPair().getPublic();
            byte[] der = key.getEncoded();
            SubjectPublicKeyInfo info = new SubjectPublicKeyInfo();
            // decode returns the number of bytes it consumed, which here is the whole encoding.
            assertEquals(der.length, info.decode(der, 0));
            assertTrue(info.valid);
            assertEquals(c[1], info.algorithm.oid.value);
            assertEquals(c[2], info.publicKey.getClass().getSimpleName());
            if (key instanceof RSAPublicKey) {
                assertEquals(((RSAPublicKey) key).getModulus(), ((RsaPublicKey) info.publicKey).modulus);
            }
            DerWriter out = new DerWriter();
            info.encode(out);
            assertArrayEquals(der, out.toByteArray());
        }
    }

    @Test
    void rejectsUnknownAlgorithmAndUnusedBits() throws Exception {
        // 30 2a 30 05 06 03 2b 65 70 03 21 00 <32 key bytes>
        byte[] der = KeyPairGenerator.getInstance("Ed25519").generateKeyPair().getPublic().getEncoded();
        // Byte 6 is the first OID content byte, which packs two arcs as 40 times the first plus
        // the second. So 0x2b reads as 1.3, and 99 reads as 2.19 in the error message.
        der[6] = 99;
        CodedException e = assertThrows(CodedException.class, () -> new SubjectPublicKeyInfo().decode(der, 0));
        assertEquals(225, e.getCode());
        assertEquals("Unrecognized public key format (algorithm: 2.19.101.112).", e.getMessage());
        der[6] = 0x2b;
        // Byte 11 is the unused-bits count of the key's bit string, and a nonzero count is
        // rejected with a message that names no algorithm.
        der[11] = 1;
        e = assertThrows(CodedException.class, () -> new SubjectPublicKeyInfo().decode(der, 0));
        assertEquals("Unrecognized public key format.", e.getMessage());
    }
}
