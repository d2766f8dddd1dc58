package DalmeLia;

import org.bouncycastle.openpgp.PGPSignature;

/**
 * Rules on the revocation signatures of a key.
 */
final class RevocationChecker {
    private RevocationChecker() {
    }

    /**
     * Only a key revocation (type 0x20) revokes a key: any other signature is ignored as a revocation.
     */
    static boolean isIgnorable(SignaturePacket signature) {
        return signature.getSignatureType() != PGPSignature.KEY_REVOCATION;
    }
}
