package DalmeLia;

import java.io.IOException;
import org.bouncycastle.openpgp.PGPPublicKey;
import org.bouncycastle.openpgp.PGPPublicKeyRing;

/**
 * An OpenPGP public key packet, with the user certificates added to it.
 */
class PublicKeyPacket extends KeyPacketBase {
    PGPPublicKey key;

    @Override
    protected void parse(Object packet) {
        this.key = packet == null ? null : ((PGPPublicKeyRing) packet).getPublicKey();
    }

    public void writeFingerprint(ByteArrayBuffer buf) {
        buf.appendData(this.key.getFingerprint());
    }

    /**
     * Adds the user ID userName with its certification signature, the packet in certData.
     */
    public void addUserCertificate(String userName, ByteArrayBuffer certData) {
        SignaturePacket cert = new SignaturePacket();
        cert.load(certData.data, certData.length);
        try {
            byte[] encoded = PGPPublicKey.addCertification(this.key, userName, cert.signature).getEncoded();
            load(encoded, encoded.length);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
