/*
 * Checks that RsaKeyMaterial completes an RSA private key from its modulus, exponents and two
 * primes, and that the built keys work in RsaCipher. The second test sets fields step by step to
 * reach each error of buildKeys, each with code 280.
 */
package DalmeLia;

import static org.junit.jupiter.api.Assertions.*;

import java.math.BigInteger;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPrivateCrtKey;
import org.junit.jupiter.api.Test;

class RsaKeyMaterialTest {

    @Test
    void buildsKeysThatWorkTogether() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        RSAPrivateCrtKey jdk = (RSAPrivateCrtKey) generator.generateKeyPair().getPrivate();
        RsaKeyMaterial material = new RsaKeyMaterial();
        material.modulus = jdk.getModulus();
        material.publicExponent = jdk.getPublicExponent();
        material.privateExponent = jdk.getPrivateExponent();
        material.prime1 = jdk.getPrimeP();
        material.prime2 = jdk.getPrimeQ();
        // Only the modulus, both exponents and both primes are set, so buildKeys must derive the
        // second prime exponent and the CRT coefficient. These are then compared with the values
        // the JDK generator produced.
        material.buildKeys("");
        assertEquals(1024, material.getKeySize());
        assertEquals(jdk.getPrimeExponentQ(), material.primeExponent2);
        assertEquals(jdk.getCrtCoefficient(), material.crtCoefficient);

        RsaCipher cipher = new RsaCipher();
        cipher.initialize(material);
        byte[] sealed = cipher.encrypt("hello".getBytes(), false, null, null, "PKCS1Padding");
        assertEquals("hello", new String(cipher.decrypt(sealed, false, null, null, "PKCS1Padding")));
    }

    @Test
    void rejectsMissingOrInvalidData() {
        RsaKeyMaterial material = new RsaKeyMaterial();
        assertFails(material, "RSA key data contained no modulus.");
        // Modulus 10 with no exponents fails on missing values. Adding public exponent 3 gives
        // values that do not form a valid key, so validation fails.
        material.modulus = BigInteger.TEN;
        assertFails(material, "RSA key data contained no public or private values.");
        material.publicExponent = BigInteger.valueOf(3);
        assertFails(material, "Could not validate RSA key data.");
    }

    /**
     * Runs buildKeys with an empty argument and expects a CodedException with code 280 and the
     * given message.
     */
    private static void assertFails(RsaKeyMaterial material, String message) {
        CodedException e = assertThrows(CodedException.class, () -> material.buildKeys(""));
        assertEquals(280, e.getCode());
        assertEquals(message, e.getMessage());
    }
}
