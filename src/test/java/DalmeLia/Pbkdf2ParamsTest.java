/*
 * Checks that Pbkdf2Params writes its four fields as DER through DerWriter and reads them back to
 * the same values. It also checks that the JDK accepts the bytes as RSASSA-PSS parameters, and
 * what the defaults and a negative count produce.
 */
package DalmeLia;

import static org.junit.jupiter.api.Assertions.*;

import java.security.AlgorithmParameters;
import java.security.spec.PSSParameterSpec;
import org.junit.jupiter.api.Test;

class Pbkdf2ParamsTest {
    /**
     * The JDK reports this algorithm identifier as SHA-256, as the last check of the first test
     * shows.
     */
    private static final String SHA256 = "2.16.840.1.101.3.4.2.1";

    private static byte[] encode(Pbkdf2Params params) throws CodedException {
        DerWriter out = new DerWriter();
        params.encode(out);
        return out.toByteArray();
    }

    @Test
    void encodesTaggedFieldsAndDecodesThemBack() throws Exception {
        byte[] der = encode(new Pbkdf2Params(SHA256, SHA256, 32));
        Pbkdf2Params back = new Pbkdf2Params();
        // decode returns the number of bytes it consumed, which must equal the whole encoding.
        assertEquals(der.length, back.decode(der, 0));
        assertTrue(back.valid);
        assertEquals(SHA256, back.prf.algorithm.value);
        assertEquals(SHA256, back.salt.hashAlgorithm.algorithm.value);
        assertEquals(32, back.iterationCount.value);
        // The decoded key length is 1, a value that was not passed to the constructor.
        assertEquals(1, back.keyLength.value);
        // the layout is that of RSASSA-PSS-params, which the JDK reads
        AlgorithmParameters jdk = AlgorithmParameters.getInstance("RSASSA-PSS");
        jdk.init(der);
        assertEquals("SHA-256", jdk.getParameterSpec(PSSParameterSpec.class).getDigestAlgorithm());
    }

    @Test
    void leavesOutSha1AndTakesOidLengthForNegativeCount() throws Exception {
        assertEquals("300aa203020114a303020101", java.util.HexFormat.of().formatHex(encode(new Pbkdf2Params())));
        // With a negative count the iteration count takes the length of the first OID string:
        // SHA256 has 22 characters, so the count is 22.
        assertEquals(SHA256.length(), new Pbkdf2Params(SHA256, "1.3.14.3.2.26", -1).iterationCount.value);
    }
}
