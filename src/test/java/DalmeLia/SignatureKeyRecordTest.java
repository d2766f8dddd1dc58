/*
 * Checks SignatureKeyRecord against real Ed25519 signatures made with Bouncy Castle. The helpers
 * make a key pair, load its public key into a PublicKeyPacket, and build a record from a
 * certification signature of a chosen type over a target key. The tests then call verifyRevocation
 * and read the private revocationState field by reflection. They expect 2 after a valid self-made
 * revocation, 0 when another key signed it, and 4 for a signature type that is not a revocation.
 */
package DalmeLia;

import static org.junit.jupiter.api.Assertions.*;

import java.security.SecureRandom;
import java.util.Date;
import org.bouncycastle.bcpg.HashAlgorithmTags;
import org.bouncycastle.bcpg.PublicKeyAlgorithmTags;
import org.bouncycastle.crypto.generators.Ed25519KeyPairGenerator;
import org.bouncycastle.crypto.params.Ed25519KeyGenerationParameters;
import org.bouncycastle.openpgp.PGPKeyPair;
import org.bouncycastle.openpgp.PGPSignature;
import org.bouncycastle.openpgp.PGPSignatureGenerator;
import org.bouncycastle.openpgp.operator.bc.BcPGPContentSignerBuilder;
import org.bouncycastle.openpgp.operator.bc.BcPGPKeyPair;
import org.junit.jupiter.api.Test;

class SignatureKeyRecordTest {
    /**
     * The same legacy EdDSA tag is used for the key pair and for the content signer, so the
     * signature algorithm matches the key.
     */
    static final int EDDSA = PublicKeyAlgorithmTags.EDDSA_LEGACY;

    static PGPKeyPair pair() throws Exception {
        Ed25519KeyPairGenerator g = new Ed25519KeyPairGenerator();
        g.init(new Ed25519KeyGenerationParameters(new SecureRandom()));
        return new BcPGPKeyPair(EDDSA, g.generateKeyPair(), new Date());
    }

    static PublicKeyPacket key(PGPKeyPair pair) throws Exception {
        PublicKeyPacket key = new PublicKeyPacket();
        byte[] data = pair.getPublicKey().getEncoded();
        key.load(data, data.length);
        return key;
    }

    // a signature of the given type over target's key, made by signer; the last byte may be altered
    static SignatureKeyRecord record(PGPKeyPair signer, PGPKeyPair target, int type, int alter) throws Exception {
        PGPSignatureGenerator g = new PGPSignatureGenerator(new BcPGPContentSignerBuilder(EDDSA, HashAlgorithmTags.SHA256), signer.getPublicKey());
        g.init(type, signer.getPrivateKey());
        byte[] data = g.generateCertification(target.getPublicKey()).getEncoded();
        // With alter 0 the encoded signature is unchanged; with 1 the lowest bit of the last byte
        // flips, which the tests expect to make the signature invalid.
        data[data.length - 1] ^= alter;
        SignaturePacket signature = new SignaturePacket();
        signature.load(data, data.length);
        SignatureKeyRecord record = new SignatureKeyRecord();
        record.setKeyAndSignature(key(target), signature);
        return record;
    }

    /**
     * The field is private, so reflection is the only way the tests can read its raw value.
     */
    static Object state(SignatureKeyRecord record) throws Exception {
        var field = SignatureKeyRecord.class.getDeclaredField("revocationState");
        field.setAccessible(true);
        return field.get(record);
    }

    @Test
    void verifiesOwnRevocationAndClones() throws Exception {
        PGPKeyPair pair = pair();
        SignatureKeyRecord record = record(pair, pair, PGPSignature.KEY_REVOCATION, 0);
        assertTrue(record.isRevocationSignature());
        // The revocation hash is the issuer key id written as 16 upper-case hex digits.
        assertEquals(String.format("%016X", pair.getKeyID()), record.getRevocationHash());
        // The copy is taken before verification, so it starts unverified and reaches state 2
        // through its own call. The later clone, taken after setRevocationState(4), carries that
        // state over.
        SignatureKeyRecord copy = (SignatureKeyRecord) record.clone();
        record.verifyRevocation(key(pair));
        assertEquals(2, state(record));

        copy.verifyRevocation(key(pair));
        assertEquals(2, state(copy));
        assertArrayEquals(record.getSignaturePacket().getData(), copy.getSignaturePacket().getData());
        record.setRevocationState(4);
        assertEquals(4, state((SignatureKeyRecord) record.clone()));
    }

    @Test
    void withoutValidityNeverExpires() throws Exception {
        PGPKeyPair pair = pair();
        SignatureKeyRecord record = record(pair, pair, PGPSignature.KEY_REVOCATION, 0);
        long created = record.getSignaturePacket().getTimestamp();
        // The signature sets no validity period, so neither a time a minute before creation nor a
        // minute after counts as expired.
        assertFalse(record.isExpiredAt(created - 60));
        assertFalse(record.isExpiredAt(created + 60));
    }

    @Test
    void alteredSignatureIsNotValid() throws Exception {
        PGPKeyPair pair = pair();
        SignatureKeyRecord record = record(pair, pair, PGPSignature.KEY_REVOCATION, 1);
        PgpException e = assertThrows(PgpException.class, () -> record.verifyRevocation(key(pair)));
        assertEquals(119, e.getCode());
        assertEquals("Revocation signature is not valid.", e.getMessage());
    }

    @Test
    void otherIssuerAndIgnorableSignatures() throws Exception {
        PGPKeyPair pair = pair();
        // The signer here is a second, unrelated key pair, so the revocation does not come from
        // the key it targets.
        SignatureKeyRecord byOther = record(pair(), pair, PGPSignature.KEY_REVOCATION, 0);
        byOther.verifyRevocation(key(pair));
        assertEquals(0, state(byOther));

        SignatureKeyRecord directKey = record(pair, pair, PGPSignature.DIRECT_KEY, 0);
        directKey.verifyRevocation(key(pair));
        assertFalse(directKey.isRevocationSignature());
        assertEquals(4, state(directKey));
    }
}
